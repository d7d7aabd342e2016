package com.garritia.smarthomeapi.bll.manage;

/**
 * The step a provisioning reports its progress for.
 */
public enum NetModeStep {
    SendData
}
