/*
 * Carries one event from EventBus.dispatch to each handler: its name, its sender, an optional
 * detail map, an argument and an optional RBean result, all in public mutable fields.
 */
package com.garritia.smarthomeapi.util;

import com.garritia.smarthomeapi.bean.RBean;

import java.util.Map;

/***
 * 
 * 作用：通知事件
 */
public class CallbackEvent {

    /**
     * 通知名称
     */
    public String name;
    /**
     * 发送者
     */
    public Object sender;
    /**
     * 详细信息
     */
    public Map<String, Object> info;
    /**
     * 参数信息
     */
    public Object data;
    /**
     * 返回信息bean
     */
    public RBean result;

    /**
     * Argument order differs from field order: map goes into info, arg into data and bean into
     * result.
     */
    public CallbackEvent(String name, Object sender,
                         Map<String, Object> info, Object arg, RBean bean) {

        super();
        this.name = name;
        this.sender = sender;
        this.info = info;
        this.data = arg;
        this.result = bean;
    }

    @Override
    public String toString() {

        return "Notification{name='" + name + "', sender=" + sender + ", info="
            + info + ", data=" + data + ", result=" + result + "}";
    }

}
