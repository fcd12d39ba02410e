// Stand-in for xUtils 2 (com.lidroid.xutils): only what this app calls.
package com.lidroid.xutils.http;

/** A successful response; result holds the body. */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
