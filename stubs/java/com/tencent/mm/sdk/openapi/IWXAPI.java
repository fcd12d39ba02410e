// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk.openapi): only what this app calls.
package com.tencent.mm.sdk.openapi;

/** Handle on the WeChat sharing service. */
public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);
}
