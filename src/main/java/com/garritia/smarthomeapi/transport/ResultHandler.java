/*
 * Android Handler that takes the forwarded HTTP requests DispatchThread posts as type 16 and
 * issues them through HttpSender on the handler's thread.
 */
package com.garritia.smarthomeapi.transport;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
    final SdkInitializer owner;

    ResultHandler(SdkInitializer owner) {
        this.owner=owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        NetworkMessage netMessage = (NetworkMessage) msg.obj;
        // msg.obj must be a NetworkMessage, since the cast is unchecked.
        if (netMessage.isHandled()) {
            HttpSender.post(netMessage.getUri(), netMessage.getParams(),netMessage.getTag());
        } else {
            HttpSender.postLogged(netMessage.getUri(), netMessage.getParams(),netMessage.getTag());
        }
    }
}
