package com.ch999.user;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.ch999.picker.imagepicker.ScanImageActivity;
import com.ch999.user.View.UserUpImgActivity;
import com.ch999.util.BaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import testutil.AppRunner;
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
        PhoneMediaStore.install();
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

    /** The phone's media store (the sandbox has none): the picture inserted into it is kept in a file. */
    public static class PhoneMediaStore extends ContentProvider {
        static void install() {
            Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
            final File kept = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media-1.jpg");
            Uri first = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
            ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
            resolver.registerOutputStreamSupplier(first, () -> {
                try {
                    return new FileOutputStream(kept);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            resolver.registerInputStreamSupplier(first, () -> {
                try {
                    return new FileInputStream(kept);
                } catch (FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 1;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }
}
