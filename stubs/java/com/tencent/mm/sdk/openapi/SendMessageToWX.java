// Stand-in for the WeChat Open SDK (com.tencent.mm.sdk.openapi): only what this app calls.
package com.tencent.mm.sdk.openapi;

/** Holder of the share request. */
public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    /** scene: 0 for a chat, 1 for the timeline. */
    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
