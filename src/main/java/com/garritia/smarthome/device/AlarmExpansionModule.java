/*
 * Single-entry catalogue of alarm expansion modules; fromCode turns a stored integer code back
 * into its constant.
 */
package com.garritia.smarthome.device;

/**
 * 报警扩展模块
 *
 */

public enum AlarmExpansionModule {
    Expand_Alarm_Module("扩展IO报警接入模块", " WS-SEH-Z2-110", 1, "有源，CC2630，配合其它有源传感器使用，将有源传感器输出哦IO报警信号转化为无线系统报警信息");

    String label;
    String model;
    private int code;
    String description;

    AlarmExpansionModule(String label, String model, int code, String description) {
        this.label = label;
        this.model = model;
        this.code = code;
        this.description = description;
    }

    public static AlarmExpansionModule fromCode(int code) {
        switch (code) {
            case 1:
                return Expand_Alarm_Module;
        }
        // Any code other than 1, such as 0 or a negative value, reaches this null, so callers must
        // check the result before use.
        return null;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }


}
