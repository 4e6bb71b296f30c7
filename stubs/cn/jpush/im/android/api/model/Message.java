// Stands in for JMessage's Message (cn.jpush.im.android.api.model; the SDK is not served): one
// message of a conversation and its content.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;

public class Message {
    private final MessageContent content;

    public Message(MessageContent content) {
        this.content = content;
    }

    public MessageContent getContent() {
        return content;
    }
}
