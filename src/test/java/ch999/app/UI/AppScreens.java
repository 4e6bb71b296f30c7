package ch999.app.UI;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import config.PreferencesProcess;

import org.robolectric.RuntimeEnvironment;

import testutil.Screens;

/** Starting the app's main screen as a returning user who granted its permissions; letting time pass. */
public final class AppScreens {

    private AppScreens() {
    }

    /** Grants the permissions MainActivity asks for and marks the guide pages as seen. */
    public static void returningUser() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PreferencesProcess.PutVersionFlage(app, 1);
    }

    /** The launcher activity, started as the system starts it. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        pass(2000);
        return main;
    }

    /** Lets the given time pass on the main looper's clock (delayed posts run), pumping network answers. */
    public static void pass(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Screens.pump(20);
        }
    }

    public static Activity start(Class<? extends Activity> cls, Intent intent) throws Exception {
        return Screens.start(intent.setClass(RuntimeEnvironment.getApplication(), cls));
    }
}
