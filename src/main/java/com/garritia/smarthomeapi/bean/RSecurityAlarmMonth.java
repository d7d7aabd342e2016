package com.garritia.smarthomeapi.bean;

import java.util.List;

/**
 * The months, as "yyyy-M", that hold alarm records.
 */
public class RSecurityAlarmMonth extends RBean {
    private List<String> months;

    public List<String> getMonths() {
        return months;
    }
}
