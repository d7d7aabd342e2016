/*
 * Value object carried through the queues and the HTTP path. The five-argument constructor builds
 * a queued message with direction, payload, MAC, routing type and IP, which DispatchThread reads.
 * The two-argument constructor wraps an HTTP response body with its uri and leaves isSend false
 * and type 0. params, handled and tag are set through setters and read by ResultHandler when a
 * forwarded request is posted.
 */
package com.garritia.smarthomeapi.transport;

import com.garritia.smarthomeapi.transport.http.RequestParams;

import java.util.Arrays;

/**
 * Description:网络请求
 */

public class NetworkMessage {
    private int type;//消息类型
    private byte[] binaryMsg;
    private boolean isSend;//发送/接收
    private String mac;
    private String ip;
    private String uri;
    private RequestParams params;
    /**
     * ResultHandler takes true as a choice of HttpSender.post, and false, the default, as a choice
     * of postLogged.
     */
    private boolean handled=false;
    private String sessionId;
    private String tag;
    /**
     * type selects the route in DispatchThread, where 1, 2, 8 and 16 are handled.
     */
    public NetworkMessage(boolean isSend, byte[] binaryMsg,String mac, int type, String ip) {
        this.isSend = isSend;
        this.binaryMsg = binaryMsg;
        this.mac = mac;
        this.type = type;
        this.ip = ip;
    }
    public NetworkMessage(byte[] binaryMsg,String uri) {
        this.binaryMsg = binaryMsg;
        this.uri = uri;
    }

    public void setParams(RequestParams params) {
        this.params=params;
    }

    public void setSessionId(String sessionId) {
        this.sessionId=sessionId;
    }
    public void setHandled(boolean handled) {
        this.handled=handled;
    }
    public boolean isSend() {
        return isSend;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public byte[] getBinaryMsg() {
        return binaryMsg;
    }

    public RequestParams getParams(){
        return params;
    }
    public void setTag(String tag){
        this.tag=tag;
    }

    public String getMac() {
        return mac;
    }

    public String getUri() {
        return uri;
    }

    public String getIp() {
        return ip;
    }

    public int getType() {
        return type;
    }

    public boolean isHandled(){
        return handled;
    }
    public String getTag(){
        return tag;
    }
    /**
     * type, tag, sessionId and handled are left out of the text; the payload prints as a signed
     * byte list such as [109, 100, 2].
     */
    @Override
    public String toString() {
        return "NetworkMessage{" +
                "isSend=" + isSend +
                ", binaryMsg=" + Arrays.toString(binaryMsg) +
                ", params=" + params +
                ", mac='" + mac + '\'' +
                ", uri='" + uri + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }
}
