package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowTelephony;

/**
 * The start's phone: its contacts, messages and pictures (the stand-in providers), its device id,
 * messaging app and GPS fix, and its own apps answering the app's requests: the gallery (a pick), the
 * camera (a picture written where asked) and the system's default-SMS-app question (yes).
 */
final class Phone {
    private static PhoneSms sms;
    private static final List<Uri> pictures = new ArrayList<>();
    private static int given;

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
