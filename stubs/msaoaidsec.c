/*
 * Stand-in for the OAID SDK's native library libmsaoaidsec.so, which MyApp loads with
 * System.loadLibrary("msaoaidsec"). The device's library is not on this machine; this one
 * only lets the load succeed. The OAID answer itself comes from com.bun.miitmdid in stubs/.
 */
int msaoaidsec_loaded(void) { return 1; }
