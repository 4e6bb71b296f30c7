package com.ch999.user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.ch999.picker.imagepicker.ScanImageActivity;
import com.ch999.user.View.UserUpImgActivity;
import com.ch999.util.BaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import testutil.AppRunner;
import testutil.PhonePictures;
import testutil.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the avatar: a picture picked from the album is compressed, uploaded and becomes the user's face. */
@RunWith(AppRunner.class)
public class AvatarTest {

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        Users.signIn();
        PhonePictures.install();
        Activity avatar = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserUpImgActivity.class));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // the album answers the pick with the picture's path
        avatar.startActivityForResult(new Intent(avatar, ScanImageActivity.class), UserUpImgActivity.SELECT_PICTURE_CODE);
        ShadowActivity shadow = shadowOf(avatar);
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ScanImageActivity.class.getName(), asked.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("filepaths", paths));
        // the picture is compressed and uploaded, then the user's new face is kept
        Screens.until(() -> String.valueOf(BaseInfo.getInstance(avatar).getInfo().getFaceUrl()).startsWith("https://img.shop.example/pic/avatar/1001/"));

        String face = BaseInfo.getInstance(avatar).getInfo().getFaceUrl();
        assertTrue(face, face.startsWith("https://img.shop.example/pic/avatar/1001/"));
        assertEquals(face, Users.table("users").get(0).get("avatar"));
    }

    @Test
    public void aRefusedCameraClosesTheProgress() throws Exception {
        Users.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Activity avatar = Screens.start(new Intent(RuntimeEnvironment.getApplication(), UserUpImgActivity.class));
        Screens.click(avatar, "btn_upimg");
        // the sheet's camera row
        View row = UserCenterTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> sheet = (AdapterView<?>) row.getParent();
        sheet.performItemClick(row, sheet.getPositionForView(row), sheet.getItemIdAtPosition(sheet.getPositionForView(row)));
        Screens.pump(1500);
        // the user refused the camera: the screen is not left blocked by the progress dialog
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }
}
