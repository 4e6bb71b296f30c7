package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The phone's picture store (MediaStore) for tests and the start: each entry a file in the phone's
 * camera folder (or where the inserting app names it, _data), listed and opened through content://media/.
 */
public class PhonePictures extends ContentProvider {
    private SQLiteDatabase db;

    public static PhonePictures install() {
        return Robolectric.setupContentProvider(PhonePictures.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, date_added INTEGER, date_modified INTEGER)");
        return true;
    }

    /** A small picture of that colour, as the camera app leaves it: its uri. */
    public Uri add(int color) throws IOException {
        Uri uri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = getContext().getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return isItem(uri) ? db.query("files", projection, "_id = ?", new String[]{uri.getLastPathSegment()}, null, null, null)
                : db.query("files", projection, selection, args, null, null, sortOrder);
    }

    /** A new entry: its file as the app names it (_data), or a new one in the camera folder. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        long now = System.currentTimeMillis();
        String data = values.getAsString(MediaStore.MediaColumns.DATA);
        ContentValues v = new ContentValues();
        v.put("_data", data != null ? data : new File(camera, "IMG_" + System.nanoTime() + ".jpg").getPath());
        v.put("date_added", now / 1000);
        v.put("date_modified", now / 1000);
        Uri item = ContentUris.withAppendedId(uri, db.insert("files", null, v));
        // its content is its file's (the sandbox's file descriptors cannot be handed out here)
        File file = new File(v.getAsString("_data"));
        ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
        resolver.registerInputStreamSupplier(item, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        resolver.registerOutputStreamSupplier(item, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
        return item;
    }

    /**
     * MediaStore.scanFile ("scan_file"): the file gets an entry, as the phone's media scanner gives
     * it (the system asks for it when an app hands the camera a file:// output).
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.MediaColumns.DATA, arg);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Files.getContentUri("external"), v));
        return out;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }
}
