/*
 * Static result constants; the flags are plain booleans returned by parsers such as AlarmParser,
 * and none are final.
 */
package com.garritia.smarthomeapi.dal.device;

/**
 * 数据通讯时使用的结果标记。
 */

public class ResultCode {
    public static boolean successFlag = true;
    public static boolean failureFlag = false;

    /** 默认值 */
    public static int codeNone = 0;
    /** 错误代号 */
    public static int codeError = -1;
    /** 超时代号 */
    public static int codeTimeout = -2;
}
