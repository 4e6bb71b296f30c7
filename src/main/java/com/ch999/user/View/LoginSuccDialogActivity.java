/*
 * Shows the activity_login_dialog layout in a window shifted 500 pixels down from its default
 * position, using the TransparentActivty theme.
 */
package com.ch999.user.View;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.ch999.baseres.R;

public class LoginSuccDialogActivity extends Activity {

    Context context;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 500;
        window.setAttributes(attributes);
        // The theme is set before setContentView so that the layout inflates with it.
        setTheme(R.style.TransparentActivty);
        setContentView(R.layout.activity_login_dialog);
        context = this;
        setUp();

    }

    private void setUp() {

    }
}
