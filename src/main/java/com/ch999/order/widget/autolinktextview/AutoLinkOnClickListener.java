/*
 * Callback for a tap on auto-linked text, receiving the link's mode and the matched text.
 */
package com.ch999.order.widget.autolinktextview;

public interface AutoLinkOnClickListener{

    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);

}
