// Stands in for JMessage's MessageContent (cn.jpush.im.android.api.content; the SDK is not served):
// the base of a message's content kinds.
package cn.jpush.im.android.api.content;

public abstract class MessageContent {
}
