// Stands in for the old WeChat SDK's IMediaObject (com.tencent.mm.sdk.modelmsg; not served): the
// content of a shared message.
package com.tencent.mm.sdk.modelmsg;

public interface IMediaObject {
}
