/*
 * Catalogue of two 6LowPan-to-WiFi gateway models with codes 1 and 2. fromCode maps a code back to
 * its constant, and getLabel and getCode expose the display label and number.
 */
package com.garritia.smarthome.device;

/**
 * 网关
 *
 */

public enum GatewayModel {

    Lowpan_WIFI_access_gateway_X1("6LowPan接入WIFI网关", "WS-WRT-X1-000", 1, "有源，MT7688KN+CC2530"),
    /**
     * Both gateways share one label, so only the model, code or description tells them apart.
     */
    Lowpan_WIFI_access_gateway_X2("6LowPan接入WIFI网关", "WS- WRT-X2-000", 2, "有源，MT7687+CC2630");

    String label;
    String model;
    private int code;
    String description;

    GatewayModel(String label, String model, int code, String description) {
        this.label = label;
        this.model = model;
        this.code = code;
        this.description = description;
    }

    public static GatewayModel fromCode(int code) {
        switch (code) {
            case 1:
                return Lowpan_WIFI_access_gateway_X1;
            case 2:
                return Lowpan_WIFI_access_gateway_X2;
        }
        // Codes other than 1 and 2 return null.
        return null;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }



}
