// Stand-in for the Baidu location SDK (com.baidu.location): the client's options (kept, not acted on: the stand-in device gives one fix).
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    boolean needAddress;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
