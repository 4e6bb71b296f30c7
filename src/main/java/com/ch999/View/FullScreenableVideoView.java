/*
 * A MyVideoView subclass that only forwards the context constructor.
 */
package com.ch999.View;

import android.content.Context;

import com.yg.mylibrary.MyVideoView;

public class FullScreenableVideoView extends MyVideoView {

	public FullScreenableVideoView(Context context) {
		super(context);
	}

}
