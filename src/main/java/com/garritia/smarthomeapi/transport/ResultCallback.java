/*
 * Callback for serial I/O, where a success gets the bytes and their length and a failure gets the
 * exception; SerialReaderThread reports each received frame through onSendSuccess and a read error
 * through onSendError.
 */
package com.garritia.smarthomeapi.transport;

/**
* Description:接口回调
*/
public interface ResultCallback {
    void onSendSuccess(byte[] result, int length);
    void onSendError(Exception e);

    void onReceiveSuccess(byte[] result, int length);
    void onReceiveError(Exception e);
}
