/*
 * Unchecked exception that EventBus throws to carry reflective dispatch failures as stack-trace
 * text.
 */
package com.garritia.smarthomeapi.util;

/***
 * 
 * 作用：通知异常
 */
public class BroadcastException extends RuntimeException {

    public BroadcastException(String string) {

        super(string);
    }
}
