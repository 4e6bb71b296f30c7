// Stands in for JMessage's MessageEvent (cn.jpush.im.android.api.event; the SDK is not served): a
// message that the chat service delivered to the receivers registered with JMessageClient. Without
// the service none is ever delivered.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {
    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
