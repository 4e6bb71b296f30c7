package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowTelephony;

/**
 * The start's phone: its contacts, messages and pictures (the stand-in providers), its device id,
 * messaging app and GPS fix, and its own apps answering the app's requests: the gallery (a pick), the
 * camera (a picture written where asked) and the system's default-SMS-app question (yes). With
 * -Dcamera=<picture file> it has a back camera whose preview shows that picture.
 */
final class Phone {
    private static PhoneSms sms;
    private static final List<Uri> pictures = new ArrayList<>();
    private static int given;
    /** What the back camera's preview shows (-Dcamera); null: the phone has no camera. */
    private static Bitmap seen;
    private static final Set<SurfaceHolder> surfaces = new HashSet<>();

    private Phone() {
    }

    static void setUp(Application app) throws Exception {
        PhoneContacts contacts = PhoneContacts.install();
        contacts.add("张三", "13800000002");
        contacts.add("Alice", "13800000003");
        contacts.add("李四", "13900000004");
        sms = PhoneSms.install();
        sms.add("10086", "您的话费余额为 35 元", 1500000000000L);
        sms.add("13900000000", "明天见", 1600000000000L);
        sms.add("13800000002", "晚上一起吃饭吗", 1700000000000L);
        PhonePictures store = PhonePictures.install();
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW}) {
            pictures.add(store.add(color));
        }
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("865432012345678");
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging");
        // its GPS has a fix (WGS-84): Kunming, Wuhua
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.0389);
        fix.setLongitude(102.7071);
        fix.setAccuracy(10);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gps.simulateLocation(fix);
        if (System.getProperty("camera") != null) {
            // -Dcamera: a back camera, its sensor turned as a phone's is, with no face detector
            try (InputStream in = new FileInputStream(System.getProperty("camera"))) {
                seen = BitmapFactory.decodeStream(in);
            }
            if (seen == null) {
                throw new IllegalArgumentException("no picture in " + System.getProperty("camera"));
            }
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            back.orientation = 90;
            ShadowCamera.addCameraInfo(0, back);
        }
    }

    /**
     * -Dcamera: the surfaces of the screen's shown SurfaceViews are created, as a phone's window
     * creates them (surfaceCreated, then surfaceChanged with the view's size); then, while the screen
     * loads (-Dwait), the camera that the app opened hands its preview callback a frame of the picture
     * every 100 ms, as long as it previews and the screen stays. True if a frame was handed.
     */
    static boolean camera(Activity screen) {
        if (seen == null) {
            return false;
        }
        for (View window : Screens.windows(screen)) {
            surfaces(window);
        }
        boolean handed = false;
        long end = System.currentTimeMillis() + Long.getLong("wait", 1500);
        while (System.currentTimeMillis() < end && !screen.isFinishing() && Lens.opened != null
                && shadowOf(Lens.opened).isPreviewing() && !shadowOf(Lens.opened).isReleased()) {
            shadowOf(Lens.opened).invokePreviewCallback(frame(Lens.opened.getParameters().getPreviewSize()));
            handed = true;
            Screens.pump(100);
        }
        return handed;
    }

    private static void surfaces(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof SurfaceView) {
            // Robolectric's holder only keeps the callbacks: each gets them once, as the surface comes
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) v).getFakeSurfaceHolder();
            if (surfaces.add(holder)) {
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                    callback.surfaceCreated(holder);
                }
                holder.emitSurfaceChanged(holder.getRequestedFormat(), v.getWidth(), v.getHeight());
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            surfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    /** A preview frame in NV21 (the camera's preview format): the picture's luminance, fitted on white, then neutral chroma. */
    private static byte[] frame(Camera.Size size) {
        Bitmap shot = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.WHITE);
        float scale = Math.min((float) size.width / seen.getWidth(), (float) size.height / seen.getHeight());
        float w = seen.getWidth() * scale / 2;
        float h = seen.getHeight() * scale / 2;
        canvas.drawBitmap(seen, null, new RectF(size.width / 2f - w, size.height / 2f - h, size.width / 2f + w, size.height / 2f + h),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[size.width * size.height];
        shot.getPixels(pixels, 0, size.width, 0, 0, size.width, size.height);
        byte[] frame = new byte[pixels.length * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int i = 0; i < pixels.length; i++) {
            frame[i] = (byte) ((299 * Color.red(pixels[i]) + 587 * Color.green(pixels[i]) + 114 * Color.blue(pixels[i])) / 1000);
        }
        return frame;
    }

    /** Robolectric's camera, knowing the one that the app opened last (the start's, through Launcher's @Config). */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        static Camera opened;

        @Implementation
        protected static Camera open() {
            return open(0);
        }

        @Implementation
        protected static Camera open(int id) {
            opened = ShadowCamera.open(id);
            return opened;
        }
    }

    /**
     * Answers a request for one of the phone's own apps (an intent naming no component) as that app
     * would, giving the asking screen its result; false if no app here answers it.
     */
    static boolean answer(Activity asking, ShadowActivity.IntentForResult asked) throws Exception {
        Intent intent = asked.intent;
        boolean picture = String.valueOf(intent.getType()).startsWith("image/")
                || intent.getData() != null && MediaStore.AUTHORITY.equals(intent.getData().getAuthority());
        Intent result = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            // the camera writes its picture where it is asked to
            Uri to = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (InputStream in = asking.getContentResolver().openInputStream(pictures.get(given++ % pictures.size()));
                    OutputStream out = asking.getContentResolver().openOutputStream(to)) {
                in.transferTo(out);
            }
        } else if (picture && (Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction()))) {
            // the gallery hands back the picture chosen
            result = new Intent().setData(pictures.get(given++ % pictures.size()));
        } else if (Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT.equals(intent.getAction())) {
            // the user lets the app be the messaging app
            ShadowTelephony.ShadowSms.setDefaultSmsPackage(intent.getStringExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
        } else {
            return false;
        }
        if (asked.requestCode >= 0) {
            shadowOf(asking).receiveResult(intent, Activity.RESULT_OK, result);
        }
        return true;
    }

    /** The messages that the run wrote to the phone (after the three it holds). */
    static List<String> messagesWritten() {
        List<String> out = new ArrayList<>();
        try (Cursor c = sms.db.query("sms", new String[]{"address", "body"}, "_id > 3", null, null, null, "_id")) {
            while (c.moveToNext()) {
                out.add(c.getString(0) + " " + c.getString(1));
            }
        }
        return out;
    }
}
