/*
 * The Gson target for the pre-dispatch reply: code and msg, plus a data object with hospital_id,
 * url, uuid and jin_wei_val.
 */
package com.velvavan.tec.model.data.base;

/**
 * The backend's answer to a pre-dispatch: which hospital or chat page takes the user.
 */
public class PreDispatchResponse {
    public int code;
    public String msg;
    public PreDispatchInfo data;

    public PreDispatchInfo getData() {
        return data;
    }

    public static class PreDispatchInfo {
        /**
         * Gson maps JSON keys by field name, so these names must match the reply's keys exactly.
         */
        public int hospital_id;
        public String url;
        public String uuid;
        public String jin_wei_val;

        public int getHospital_id() {
            return hospital_id;
        }

        public String getUrl() {
            return url;
        }

        public String getUuid() {
            return uuid;
        }

        public String getJin_wei_val() {
            return jin_wei_val;
        }
    }
}
