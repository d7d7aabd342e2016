package com.garritia.smarthomeapi.util;

/**
 * Security modes that WifiAdmin.connect accepts, each with a private numeric code.
 */
public enum WifiSecurity {

    NO_PASSWORD(0),
    WEP_64(2),
    WEP_128(4),
    WPA(6),
    WPA2(8);

    /**
     * The parameter is the code, not Enum.ordinal(): WPA has ordinal 3 but code 6.
     */
    private WifiSecurity(int ordinal) {

        this.securityCode = ordinal;
    }

    private int securityCode;

}
