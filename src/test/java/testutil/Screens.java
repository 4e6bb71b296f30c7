package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardevex.mylib.Tools.ACRouters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Starting screens as the app does, waiting for the stand-in's answers, and reading the screen. */
public final class Screens {

    private Screens() {
    }

    /**
     * Runs the main looper for the given time, so that network answers and posted work arrive; the
     * looper's clock moves on with the time waited, so delayed posts (postDelayed) run too.
     */
    public static void pump(long millis) {
        long deadline = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        do {
            // the clock moves with real time, so that delayed work (postDelayed, animations) runs
            // too; a bounded number of tasks a step, so that work that posts itself again (a
            // scroller's animation) does not hold the loop
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            for (int i = 0; i < 500 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            // by the time that really passed, however busy the machine
            long now = System.currentTimeMillis();
            ShadowSystemClock.advanceBy(Duration.ofMillis(now - last));
            last = now;
        } while (System.currentTimeMillis() < deadline);
    }

    /** Pumps until the condition holds (the stand-in's answers have arrived), thirty seconds at most. */
    public static void until(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            pump(100);
        }
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = setup(cls, intent).get();
        pump(Long.getLong("wait", 1500));
        return activity;
    }

    /** Creates, starts and resumes the activity, its clock going on meanwhile. */
    static <A extends Activity> ActivityController<A> setup(Class<A> cls, Intent intent) {
        // the clock goes on while the sandbox settles the new screen, as on a phone: an animation
        // that posts itself again (a pull-to-refresh scroller) then ends instead of holding setup
        Thread clock = new Thread(() -> {
            try {
                while (true) {
                    Thread.sleep(16);
                    ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                }
            } catch (InterruptedException e) {
                // setup is done
            }
        });
        clock.setDaemon(true);
        clock.start();
        try {
            return Robolectric.buildActivity(cls, intent).setup();
        } finally {
            clock.interrupt();
        }
    }

    /** The activity that the last startActivity asked for, started; null if none was asked for. */
    public static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : start(intent);
    }

    /** The same, once one is asked for (after a network answer, a delay, on another thread). */
    public static Activity awaitNext() throws ClassNotFoundException {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    /** Opens a route as the app's links do (ACRouters), from the given activity (or the application). */
    public static Activity route(Activity from, String route) throws ClassNotFoundException {
        ACRouters.open(from != null ? from : RuntimeEnvironment.getApplication(), route);
        return next();
    }

    /**
     * Clicks the view with the given resource id name; a name that is no id is a shown text (a dialog's
     * first), clicked where it takes clicks (the text view or its nearest ancestor with a listener).
     */
    public static void click(Activity activity, String idName) {
        if (activity.getResources().getIdentifier(idName, "id", activity.getPackageName()) != 0) {
            find(activity, idName).performClick();
        } else {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() ? withText(dialog.getWindow().getDecorView(), idName) : null;
            if (view == null) {
                view = withText(activity.getWindow().getDecorView(), idName);
            }
            if (view == null) {
                throw new AssertionError("no view or text " + idName + " on " + activity.getClass().getSimpleName());
            }
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
        pump(Long.getLong("wait", 1500));
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        // a dialog the screen shows lies over it: its views first
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View view = id == 0 || dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView().findViewById(id);
        if (view == null && id != 0) {
            view = activity.getWindow().getDecorView().findViewById(id);
        }
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    /** The texts shown on the screen, in layout order, then those of a dialog shown over it. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        // then those of a dialog shown over it
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static File png(Activity activity, File out) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
