package com.garritia.smarthomeapi.bean;

/**
 * Reply of the app-version check: flag 1 when a newer version can be downloaded from downLoadUrl.
 */
public class RSecurityCheckversion extends RBean {
    private int flag;
    private String downLoadUrl;

    public int getFlag() {
        return flag;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }
}
