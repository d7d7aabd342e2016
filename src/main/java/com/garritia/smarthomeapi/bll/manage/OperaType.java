package com.garritia.smarthomeapi.bll.manage;

/**
 * What a provisioning did.
 */
public enum OperaType {
    ADD
}
