package com.garritia.smarthomeapi.dal.alarm;

/**
 * Passed to TransferListener; TransferTimeoutTask sends TIME_OUT.
 */
public enum TransferStatus {
    /** 发送成功 */
    SEND_OK,
    /** 正在发送数据 */
    SEND_ING,
    /** 成功 */
    SUCCESS,
    /** 失败 */
    ERROR,
    /** 错误文件 */
    ERROR_FILE,
    /** 校验错误 */
    CHECK_ERROR,
    /** 传输超时 */
    TIME_OUT,
}
