/*
 * A cancelable, title-less dialog that shows a QR code image loaded from a URL. The constructor
 * inflates the view and sizes it to a centered square about a third of the screen width. onCreate
 * installs the view, and setQRCodeUrl loads the image into it asynchronously.
 */
package com.ch999.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardevex.mylib.utils.AsynImageUtil;

public class QRCodeDialog extends Dialog {

	private ImageView mPic;
	private int mSize;
	private Context mContext;
	private View mView;

	public QRCodeDialog(Context context) {
		// Theme 0 makes Dialog use the context's default dialog theme.
		this(context, 0);
	}

	public QRCodeDialog(Context context, int theme) {
		super(context, theme);
		mContext=context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Inflated with no parent, so its layout params are set by hand below.
		mView = inflater.inflate(R.layout.view_qrcode_progress, null);
		mPic = (ImageView) mView.findViewById(R.id.gif);
		// The division is done first, so on a 1080-pixel-wide screen the side is 1080 / 3 - 50 =
		// 310 pixels.
		mSize =context.getResources().getDisplayMetrics().widthPixels / 3-50;
		
		// Must come before any content is set; onCreate sets the content later, so the constructor
		// is the place for it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
		
        Window wd = this.getWindow();
        WindowManager.LayoutParams lp = wd.getAttributes();
        lp.gravity = Gravity.CENTER;
        wd.setAttributes(lp);
        this.setCancelable(true);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(mSize, mSize);
		params.gravity=Gravity.CENTER;
		mView.setLayoutParams(params);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is installed on first show, not in the constructor.
		setContentView(mView);
	}

	/**
	 * 加载二维码图片
	 * @param ImageUrl 图片地址
	 */
	public void setQRCodeUrl(String ImageUrl) {
		// mPic exists from the constructor, so this can be called before or after show.
		AsynImageUtil.display(ImageUrl, mPic);
	}

}
