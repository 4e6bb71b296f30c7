// Stands in for the old WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.modelmsg; not served): a
// message to share.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject object) {
        this.mediaObject = object;
    }
}
