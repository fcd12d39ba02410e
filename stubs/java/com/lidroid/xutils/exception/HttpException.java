// Stand-in for xUtils 2 (com.lidroid.xutils): only what this app calls.
package com.lidroid.xutils.exception;

/** A failed HTTP request. */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
