// Stands in for the old WeChat SDK's WXWebpageObject (com.tencent.mm.sdk.modelmsg; not served): a
// web page to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements IMediaObject {
    public String webpageUrl;
}
