/*
 * Handles the reply to an HTTP post made by HttpSender.postLogged. A 200 body is logged as UTF-8,
 * wrapped in a NetworkMessage with the request uri and passed to AccountManager.dispatch. Any
 * other status, or a failure, is logged and posted to the EventBus as SECURITY_HTTP_ERROR with a
 * null payload.
 */
package com.garritia.smarthomeapi.transport;

import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.transport.http.AsyncResponseHandler;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;

import org.apache.http.Header;

/**
 * Description: http响应处理
 */
final class HttpResponseHandler extends AsyncResponseHandler {
    final String uri;
    final String ownerKey;

    HttpResponseHandler(String uri,String ownerKey) {
        this.uri=uri;
        this.ownerKey=ownerKey;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] result) {
        Logger.log("http接收","返回码:"+statusCode);
        // A non-200 status that still reaches onSuccess is treated the same as a failure.
        if (statusCode == 200) {
            try {
                Logger.log("http接收","返回内容:"+ new String(result, "utf-8"));
                NetworkMessage netMessage = new NetworkMessage(result,uri);
                // With an owner key, the reply is dispatched only if that key still equals
                // AccountManager.currentAccount; a reply for account A that arrives after a switch
                // to B is dropped. A null key dispatches unconditionally.
                if(ownerKey!=null){
                    if (AccountManager.currentAccount != null && ownerKey.equals(AccountManager.currentAccount)) {
                        AccountManager.getInstance().dispatch(netMessage);
                    }
                }else{
                    AccountManager.getInstance().dispatch(netMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.log("http接收", "网络访问失败11:" + statusCode);
            Logger.log("连接服务器异常");
            EventBus.getInstance().post("SECURITY_HTTP_ERROR", null);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable throwable) {
        Logger.log("http接收", "网络访问失败22:" + statusCode);
        Logger.log("http接收", "网络访问失败22:" + uri);
        Logger.log("连接服务器异常");
        EventBus.getInstance().post("SECURITY_HTTP_ERROR", null);
    }
}
