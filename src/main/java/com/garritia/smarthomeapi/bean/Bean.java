package com.garritia.smarthomeapi.bean;

/**
 * Base of the server's reply beans.
 */
public class Bean {
    /**
     * The reply failed: its error is shown to the user.
     */
    public static final int TOAST = 1;
}
