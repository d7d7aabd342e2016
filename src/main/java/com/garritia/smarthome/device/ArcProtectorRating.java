/*
 * Catalogue of nine protector ratings from 6A to 63A, each carrying a display label, model string,
 * integer code and description. Codes run 1 to 9 in the same ascending current order as the
 * constants. fromCode hard-codes that numbering in its switch rather than reading the code field,
 * so a new constant needs both a fresh code and a matching case.
 */
package com.garritia.smarthome.device;

/**
 * 漏电保护器(剩余电流保护器)
 *
 */

public enum ArcProtectorRating {
    Fault_arc_protector_6A_2P("6A漏电保护器", " WS-MEK-W3-472", 1, "检测信息：过压、过流、过温、漏电、电弧"),
    Fault_arc_protector_10A_2P("10A漏电保护器", "WS-MEK-W3-572", 2, "检测信息：过压、过流、过温、漏电、电弧"),
    Fault_arc_protector_16A_2P("16A漏电保护器", "WS-MEK-W3-672", 3, "检测信息：过压、过流、过温、漏电、电弧"),
    Fault_arc_protector_20A_2P("20A漏电保护器", "WS-MEK-W3-772", 4, "检测信息：过压、过流、过温、漏电、电弧"),
    Fault_arc_protector_25A_2P("25A漏电保护器", "WS-MEK-W3-872", 5, "检测信息：过压、过流、过温、漏电、电弧"),
    Fault_arc_protector_32A_2P("32A漏电保护器", "WS-MEK-W3-972", 6, "检测信息：过压、过流、过温、漏电、电弧"),
    Fault_arc_protector_40A_2P("40A漏电保护器", "WS-MEK-W3-A72", 7, "检测信息：过压、过流、过温、漏电、电弧"),
    Fault_arc_protector_50A_2P("50A漏电保护器", "WS-MEK-W3-B72", 8, "检测信息：过压、过流、过温、漏电、电弧"),
    /**
     * The trailing comma before the semicolon is legal Java and leaves the constant list open for
     * appending.
     */
    Fault_arc_protector_63A_2P("63A漏电保护器", "WS-MEK-W3-C72", 9, "检测信息：过压、过流、过温、漏电、电弧"),;

    String label;
    String model;
    /**
     * Private with no getter, so outside the enum the numbering can only be used through fromCode.
     */
    private int code;
    String description;

    ArcProtectorRating(String label, String model, int code, String description) {
        this.label = label;
        this.model = model;
        this.code = code;
        this.description = description;
    }

    /**
     * For example, fromCode(6) returns the 32A constant because its code is 6.
     */
    public static ArcProtectorRating fromCode(int code) {
        switch (code) {
            case 1:
                return Fault_arc_protector_6A_2P;
            case 2:
                return Fault_arc_protector_10A_2P;
            case 3:
                return Fault_arc_protector_16A_2P;
            case 4:
                return Fault_arc_protector_20A_2P;
            case 5:
                return Fault_arc_protector_25A_2P;
            case 6:
                return Fault_arc_protector_32A_2P;
            case 7:
                return Fault_arc_protector_40A_2P;
            case 8:
                return Fault_arc_protector_50A_2P;
            case 9:
                return Fault_arc_protector_63A_2P;
            // Codes outside 1 to 9, such as 0 or 10, return null.
            default:
                return null;
        }
    }
}
