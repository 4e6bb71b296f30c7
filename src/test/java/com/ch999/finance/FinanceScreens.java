package com.ch999.finance;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import testutil.Screens;

/** Signing in through the login screen, and finding rows and dialog keys by their text. */
final class FinanceScreens {

    private FinanceScreens() {
    }

    /** Signs in as the test user (userId 1001) on the login screen. */
    static void signIn() throws Exception {
        Activity login = Screens.route(null, "pririlix://m.shop.example/login");
        ((EditText) Screens.find(login, "et_username")).setText("13800000001");
        ((EditText) Screens.find(login, "et_password")).setText("abc123");
        Screens.click(login, "btn_user_login");
    }

    static void type(Activity a, String id, String text) {
        ((EditText) Screens.find(a, id)).setText(text);
    }

    /** The view showing exactly this text under the root (one with a click listener first: a key rather than a typed digit). */
    static View text(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View shown = null;
        for (View v : found) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                if (v.hasOnClickListeners()) {
                    return v;
                }
                shown = shown == null ? v : shown;
            }
        }
        if (shown == null) {
            throw new AssertionError("no view shows " + text);
        }
        return shown;
    }

    /** Clicks the list row that shows the text, and starts the screen it asks for (or null). */
    static Activity row(Activity a, String text) throws Exception {
        View v = text(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        Screens.pump(800);
        return Screens.next();
    }

    /** The dialog shown last that is still showing. */
    static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog is showing");
    }

    /** Clicks the view of the latest dialog that shows the text (keys of a pay-password keypad, buttons). */
    static void inDialog(String... texts) {
        for (String t : texts) {
            text(dialog().getWindow().getDecorView(), t).performClick();
            Screens.pump(50);
        }
        Screens.pump(800);
    }

    /** Types a pay password on the keypad of the latest dialog. */
    static void keypad(String digits) {
        inDialog(digits.split(""));
    }
}
