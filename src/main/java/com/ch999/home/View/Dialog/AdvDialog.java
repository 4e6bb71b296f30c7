/*
 * Full-screen advertisement dialog that shows one image and remembers how the user left it. The
 * caller sets the image and its link through setImageAndLink. The close button and the image are
 * the two exits. Each exit writes a mode to the "ch999_pre" preferences, and the close button also
 * writes the exit time, so other code can read MODE, EXIT_TIME and ADV_LINK.
 */
package com.ch999.home.View.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ch999.home.R;
import com.gardevex.mylib.Routers.MDRouters;
import com.gardevex.mylib.utils.AsynImageUtil;

public class AdvDialog extends Dialog implements View.OnClickListener {
    private View mRootView;
    private ImageButton mImbClose;
    private ImageView mIvAdv;
    /**
     * The link starts empty, so tapping the image before setImageAndLink dismisses the dialog
     * without navigating.
     */
    private String mLinkUrl = "";
    private SharedPreferences mSharedPreference;
    public static final int MODE_ENTER = 0;
    public static final int MODE_EXIT = 1;
    public static final String EXIT_TIME = "exit_time";
    public static final String ADV_LINK = "adv_link";
    public static final String MODE = "home_adv_mode";

    public AdvDialog(Context context) {
        super(context, R.style.MyAlertDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mSharedPreference = getContext().getSharedPreferences("ch999_pre", Context.MODE_PRIVATE);

        mRootView = View.inflate(context, R.layout.dialog_adv, null);
        setContentView(mRootView);

        mImbClose = (ImageButton) mRootView.findViewById(R.id.imb_close_adv);
        mIvAdv = (ImageView) mRootView.findViewById(R.id.iv_adv);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The image is 75% of the screen width and 1.2 times as tall. For example, a 1080 px
        // screen gives 810 x 972.
        int width = (int) (wm.getDefaultDisplay().getWidth() * 0.75f);
        int height = (int) (width * 1.2f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mIvAdv.setLayoutParams(params);

        mImbClose.setOnClickListener(this);
        mIvAdv.setOnClickListener(this);

        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The dialog window covers the whole display, so the centred image sits on the style's
        // backdrop.
        p.width = d.getWidth(); // 宽度设置为全屏
        p.height = d.getHeight(); // 高度设置为全屏
        dialogWindow.setAttributes(p);
    }

    /**
     * Loads the image from the URL and keeps the link to open on tap. Call this before show().
     */
    public void setImageAndLink(String url, String linkUrl) {
        AsynImageUtil.display(url, mIvAdv);
        mLinkUrl = linkUrl;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imb_close_adv) {
            // The mode and the time are written in two separate edits, each committed at once,
            // before the dialog closes.
            mSharedPreference.edit().putInt(MODE, MODE_EXIT).commit();
            mSharedPreference.edit().putLong(EXIT_TIME, System.currentTimeMillis()).commit();
            dismiss();
        } else if (view.getId() == R.id.iv_adv) {
            // Navigation happens only when a link exists, but MODE_ENTER is stored in either case.
            if (!TextUtils.isEmpty(mLinkUrl)) {
                new MDRouters.Builder().build(mLinkUrl).create(getContext()).go();
            }
            mSharedPreference.edit().putInt(MODE, MODE_ENTER).commit();
            dismiss();
        }
    }
}
