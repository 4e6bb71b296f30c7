package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
     * Clicks the view with the given resource id name; a name that is no id is a shown text (in the
     * shown dialogs, top first, then the screen), clicked where it takes clicks (the text view or its
     * nearest ancestor with a listener).
     */
    public static void click(Activity activity, String idName) {
        if (id(activity, idName) != 0) {
            find(activity, idName).performClick();
        } else {
            View view = null;
            for (View window : windows(activity)) {
                if (view == null) {
                    view = withText(window, idName);
                }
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

    /** The resource id of that name; 0 for a name that is no id (getIdentifier reads "2" as id 2). */
    public static int id(Activity activity, String idName) {
        return idName.chars().allMatch(Character::isDigit) ? 0 : activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    }

    /** The windows shown: the screen's dialogs that are showing, top first, then the screen itself. */
    public static List<View> windows(Activity activity) {
        List<View> out = new ArrayList<>();
        List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            android.app.Dialog dialog = dialogs.get(i);
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            // a dialog of a screen underneath lies under this screen
            if (dialog.isShowing() && (owner == activity || !(owner instanceof Activity)) && !out.contains(dialog.getWindow().getDecorView())) {
                out.add(dialog.getWindow().getDecorView());
            }
        }
        out.add(activity.getWindow().getDecorView());
        return out;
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
        int id = id(activity, idName);
        // the dialogs the screen shows lie over it: their views first
        View view = null;
        for (View window : windows(activity)) {
            if (view == null && id != 0) {
                view = window.findViewById(id);
            }
        }
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    /** The texts shown on the screen, in layout order, then those of the dialogs shown over it, the top one last. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        List<View> windows = windows(activity);
        for (int i = windows.size() - 1; i >= 0; i--) {
            collect(windows.get(i), out);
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
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // then the dialogs shown over it, the top one last, where the screen shows them
        List<View> windows = windows(activity);
        for (int i = windows.size() - 2; i >= 0; i--) {
            View window = windows.get(i);
            WindowManager.LayoutParams at = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((at.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (at.dimAmount * 255), 0, 0, 0));
            }
            Rect place = new Rect();
            Gravity.apply(at.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), at.x, at.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            window.draw(canvas);
            canvas.restore();
        }
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
