package com.garritia.smarthomeapi.bean;

/**
 * Status of a server reply: result 0 is success, any other result carries an error text.
 * The JSON keys are the field names.
 */
public class RBean extends Bean {
    public static final int OK = 0;

    private int result;
    private String error;

    public int mode() {
        return result == 0 ? OK : TOAST;
    }

    public String getError() {
        return error;
    }
}
