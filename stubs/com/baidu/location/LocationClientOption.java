/* Stand-in for the Baidu location SDK's LocationClientOption: the settings LocationClient reads. */
package com.baidu.location;

public class LocationClientOption {
    public boolean isNeedAddress, openGps;
    public String coorType;
    public int scanSpan;

    public void setIsNeedAddress(boolean b) { isNeedAddress = b; }
    public void setOpenGps(boolean b) { openGps = b; }
    public void setCoorType(String s) { coorType = s; }
    public void setScanSpan(int i) { scanSpan = i; }
}
