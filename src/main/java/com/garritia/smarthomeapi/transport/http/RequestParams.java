/*
 * Collects form fields in insertion order and encodes them as one request body; HttpClient sends
 * that body, and postLogged logs it through toString().
 */
package com.garritia.smarthomeapi.transport.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a POST request.
 */
public class RequestParams {
    /**
     * LinkedHashMap keeps put order; putting a key again replaces its value but keeps its first
     * position.
     */
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, Object value) {
        // String.valueOf turns a null value into the text "null".
        params.put(key, String.valueOf(value));
    }

    /**
     * The fields as application/x-www-form-urlencoded text.
     */
    public String encode() {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Key and value are each encoded as UTF-8, a space becoming '+': put("a", "x y")
                // then put("b", 1) encodes to a=x+y&b=1.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }

    @Override
    public String toString() {
        return encode();
    }
}
