package com.lidroid.xutils.exception;

/**
 * Stand-in for the download library's failure.
 */
public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
