/*
 * Static helpers that post params to AppController.baseUrl plus the task uri, using a new
 * HttpClient for each call. post hands the reply to PostResponseHandler and postLogged hands it to
 * HttpResponseHandler. ownerName travels with the handler so HttpResponseHandler can match the
 * reply against the current account.
 */
package com.garritia.smarthomeapi.transport;

import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.transport.http.HttpClient;
import com.garritia.smarthomeapi.transport.http.RequestParams;
import com.garritia.smarthomeapi.util.Logger;

public class HttpSender {

    public static void post(String taskUri, RequestParams params,String ownerName) {
        HttpClient client = new HttpClient();
        Logger.log("http发送",AppController.baseUrl+taskUri);
        client.post(AppController.baseUrl + taskUri, params, new PostResponseHandler(taskUri,ownerName));
    }

    public static void postLogged(String taskUri, RequestParams params,String ownerName) {
        HttpClient client = new HttpClient();
        Logger.log("HTTP发送：", AppController.baseUrl+taskUri);
        client.postLogged(AppController.baseUrl + taskUri, params, new HttpResponseHandler(taskUri,ownerName));
    }
}
