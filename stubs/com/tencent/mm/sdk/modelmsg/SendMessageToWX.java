// Stands in for the old WeChat SDK's SendMessageToWX (com.tencent.mm.sdk.modelmsg; not served): a
// request to share a message in WeChat.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;

        public WXMediaMessage message;
        public int scene;
    }
}
