// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk.openapi): only what this app calls.
package com.tencent.mm.sdk.openapi;

/** A web page to share. */
public class WXWebpageObject {
    public String webpageUrl;
}
