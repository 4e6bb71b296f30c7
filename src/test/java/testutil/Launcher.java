package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gardevex.mylib.Tools.ACRouters;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Not a test: the start command. Starts the app as Android would from the manifest (the application
 * class, then the launcher activity), with the backend stand-in; opens -Droute=... through the app's
 * own router; then goes through -Dclicks=..., in order, following the screens they open: an entry
 * id taps the first view shown with that resource id name (id#n: the n-th; a name that is no id: the
 * shown text; in the dialogs shown, top first, then the screen, scrolled to if not laid out yet),
 * id=text types into that field (picks a spinner's entry, touches a rating bar's n-th star; id#n=text:
 * the n-th), id> swipes that pager on a page, id:up / id:down drags that view up from its end / down
 * from its top, @route opens that route from the screen reached so far (@class: that activity); a
 * screen that finishes gives way to the one under it, as on a phone; prints the texts on the screen
 * and the toasts shown, and writes a PNG (-Dpng=...) with the dialogs shown over the screen.
 * -Dactivity=<class>[?key=value&...] or -Dfragment=<class> starts there instead of the launcher
 * activity. The phone (Phone) holds contacts, messages and pictures, and its gallery and camera
 * answer the app; -Dcamera=<picture file> gives it a back camera whose preview shows that picture.
 * Its name matches none of Surefire's default includes, so `mvn test` skips it:
 * mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Droute=productDetail?ppid=2
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Phone.Lens.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName() + ", backend: " + System.getProperty("shop.backend"));
        if (!"false".equals(System.getProperty("grant"))) {
            // the user allows what the manifest asks for (-Dgrant=false: refuses)
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(asked == null ? new String[0] : asked);
        }
        // the phone's battery: a phone always holds the sticky ACTION_BATTERY_CHANGED, the sandbox does not
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100)
                .putExtra("status", 2).putExtra("health", 2).putExtra("plugged", 2).putExtra("voltage", 4100));
        Phone.setUp(app);
        Activity screen = null;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            if (System.getProperty("fragment") != null) {
                screen = hold(System.getProperty("fragment"));
            } else {
                screen = open(new ShadowActivity.IntentForResult(System.getProperty("activity") != null ? component(System.getProperty("activity")) : launch, -1, null));
            }
        } catch (ClassNotFoundException e) {
            System.out.println("the launcher activity is not in the build yet: " + e.getMessage());
        }
        String route = System.getProperty("route");
        if (route != null) {
            ACRouters.open(screen != null ? screen : app, route);
            Activity opened = next();
            if (opened == null) {
                System.out.println("the route opened no screen: " + route);
            } else {
                screen = opened;
            }
        }
        if (screen == null) {
            return;
        }
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (id.startsWith("@")) {
                // "@route" among the clicks opens that route from the screen reached so far ("@class":
                // that activity of the manifest, as -Dactivity does at the beginning)
                Activity next;
                try {
                    next = open(new ShadowActivity.IntentForResult(component(id.substring(1)), -1, null));
                } catch (PackageManager.NameNotFoundException noActivity) {
                    ACRouters.open(screen, id.substring(1));
                    next = next();
                }
                screen = next != null ? next : screen;
            } else if (id.contains("=")) {
                // "id=text" among the clicks types into that field of the screen reached so far (a
                // spinner: picks that entry; a rating bar: "id=n" touches its n-th star); "id#n=text" the n-th
                String key = id.substring(0, id.indexOf('='));
                set(key.matches(".*#\\d+") ? view(screen, key) : Screens.find(screen, key), id.substring(id.indexOf('=') + 1));
                // as a user looks before the next tap: the screen answers what was typed (a new number's offer)
                Screens.pump(Long.getLong("wait", 1500));
            } else if (id.endsWith(">")) {
                // "id>" swipes the pager with that id on to its next page
                ViewPager pager = (ViewPager) Screens.find(screen, id.substring(0, id.length() - 1));
                // without smooth scrolling: the sandbox draws no frames, so a scroll's animation never ends
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                Screens.pump(Long.getLong("wait", 1500));
            } else if (id.endsWith(":up") || id.endsWith(":down")) {
                // "id:up" drags that view up from its end as a finger does (a list loads more), "id:down"
                // down from its top (it refreshes)
                drag(view(screen, id.substring(0, id.lastIndexOf(':'))), id.endsWith(":up"));
            } else if (!id.isEmpty()) {
                tap(screen, id);
                Activity next = next();
                screen = next != null ? next : screen;
            }
            screen = back();
        }
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : Screens.texts(screen)) {
            System.out.println("text: " + text);
        }
        for (Toast toast : shadowOf(app).getShownToasts()) {
            System.out.println("toast: " + toastText(toast));
        }
        File png = Screens.png(screen, new File(System.getProperty("png", "target/screen.png")));
        System.out.println("screenshot: " + png.getAbsolutePath());
        written(app);
    }

    /** -Dactivity=<class>[?key=value&...]: that activity of the manifest with those string extras, as the activity manager starts it. */
    private static Intent component(String spec) throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        String[] parts = spec.split("\\?", 2);
        Intent intent = new Intent().setClassName(app, parts[0]);
        app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        for (String pair : parts.length > 1 ? parts[1].split("&") : new String[0]) {
            intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        return intent;
    }

    /** -Dfragment=<class>: that fragment shown in a plain activity, as the program that holds it shows it. */
    private Activity hold(String cls) throws Exception {
        FragmentActivity host = (FragmentActivity) open(new ShadowActivity.IntentForResult(
                new Intent(RuntimeEnvironment.getApplication(), FragmentActivity.class), -1, null));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) Class.forName(cls).newInstance()).commitNow();
        Screens.pump(Long.getLong("wait", 1500));
        return host;
    }

    /** What the run wrote for another run or phone: the app's files (kept under target/files) and messages. */
    private static void written(Application app) throws Exception {
        File[] files = app.getFilesDir().listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile()) {
                File kept = new File("target/files", file.getName());
                kept.getParentFile().mkdirs();
                Files.copy(file.toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("file: " + kept.getAbsolutePath());
            }
        }
        for (String message : Phone.messagesWritten()) {
            System.out.println("sms written: " + message);
        }
    }

    /**
     * Taps the first view with that id that is shown (id#n: the n-th; in the dialogs, top first, then
     * the screen), as a finger does: the tap goes to the view or the nearest clickable view around
     * it, or to the row of a list or grid; one not laid out yet is first scrolled to.
     */
    private static void tap(Activity screen, String entry) {
        View view = view(screen, entry);
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        if (!target.isClickable() && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            (target.isClickable() ? target : view).performClick();
        }
        Screens.pump(Long.getLong("wait", 1500));
    }

    /** The first view shown with that id (id#n: the n-th), scrolled to if not laid out yet. */
    private static View view(Activity screen, String entry) {
        String idName = entry.replaceFirst("#\\d+$", "");
        int n = idName.equals(entry) ? 1 : Integer.parseInt(entry.substring(idName.length() + 1));
        int id = Screens.id(screen, idName);
        List<View> found = shown(screen, id, idName);
        while (found.size() < n && scroll(screen)) {
            found = shown(screen, id, idName);
        }
        if (found.size() < n) {
            throw new AssertionError("no view " + entry + " shown on " + screen.getClass().getSimpleName());
        }
        return found.get(n - 1);
    }

    /** Drags the view as a finger does, up from its end or down from its top, once its list has been scrolled to that end. */
    private static void drag(View view, boolean up) {
        for (View list = scrollable(view, up ? 1 : -1); list != null; list = scrollable(view, up ? 1 : -1)) {
            scrollBy(list, up ? list.getHeight() : -list.getHeight());
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float from = at[1] + view.getHeight() * (up ? 0.9f : 0.1f);
        float to = at[1] + view.getHeight() * (up ? 0.1f : 0.9f);
        long now = android.os.SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 176, MotionEvent.ACTION_UP, x, to, 0));
        Screens.pump(Long.getLong("wait", 1500));
    }

    /** The shown views with that id, or (id 0: a name that is no id) with that text: the dialogs' first, top first. */
    private static List<View> shown(Activity screen, int id, String text) {
        List<View> out = new ArrayList<>();
        for (View window : Screens.windows(screen)) {
            shown(window, id, text, out);
        }
        if (id == 0) {
            // a key before a label that shows the same text (a digit typed on a keypad)
            out.sort(java.util.Comparator.comparing(v -> !v.hasOnClickListeners()));
        }
        return out;
    }

    private static void shown(View v, int id, String text, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (id != 0 ? v.getId() == id : v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shown(((ViewGroup) v).getChildAt(i), id, text, out);
        }
    }

    /** Scrolls the first shown list or scrolling view that can go further down by its height, as a finger does; false if none can. */
    private static boolean scroll(Activity screen) {
        for (View window : Screens.windows(screen)) {
            View list = scrollable(window, 1);
            if (list != null) {
                scrollBy(list, list.getHeight());
                return true;
            }
        }
        return false;
    }

    private static void scrollBy(View list, int dy) {
        if (list instanceof AbsListView) {
            ((AbsListView) list).scrollListBy(dy);
        } else {
            list.scrollBy(0, dy);
        }
        Screens.pump(500);
    }

    /** The first shown view, this one or in it, that can scroll further in that direction (1: down, -1: up). */
    private static View scrollable(View v, int direction) {
        if (!v.isShown()) {
            return null;
        }
        if (v.canScrollVertically(direction)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = scrollable(((ViewGroup) v).getChildAt(i), direction);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** id=text: types into a field; on a spinner picks the entry with that text; on a rating bar touches its n-th star. */
    private static void set(View v, String text) {
        if (v instanceof AbsSpinner) {
            AbsSpinner spinner = (AbsSpinner) v;
            int i = 0;
            while (i < spinner.getCount() && !text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                i++;
            }
            if (i == spinner.getCount()) {
                throw new AssertionError("no entry " + text + " in " + spinner.getResources().getResourceEntryName(spinner.getId()));
            }
            spinner.setSelection(i);
            Screens.pump(500);
        } else if (v instanceof android.widget.RatingBar || v instanceof com.hedgehog.ratingbar.RatingBar) {
            // a touch inside the n-th star (hedgehog's bar has five)
            int stars = v instanceof android.widget.RatingBar ? ((android.widget.RatingBar) v).getNumStars() : 5;
            float x = v.getPaddingLeft() + (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()) * (Integer.parseInt(text) - 0.1f) / stars;
            long now = android.os.SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0));
            Screens.pump(500);
        } else {
            ((EditText) v).setText(text);
        }
    }

    /** The text a toast shows, whatever its kind: that of its own view, or the one it was made with. */
    private static String toastText(Toast toast) {
        if (toast.getView() == null) {
            return ReflectionHelpers.getField(shadowOf(toast), "text");
        }
        StringBuilder out = new StringBuilder();
        texts(toast.getView(), out);
        return out.toString().trim();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.append(((TextView) v).getText()).append(' ');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The screens opened, the top one last shown; each under another is paused and stopped, as on a phone. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();

    /** Starts the activity the intent names over the screen shown so far. */
    private Activity open(ShadowActivity.IntentForResult started) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            stack.peek().pause();
        }
        ActivityController<? extends Activity> opened = Screens.setup(cls, started.intent);
        if (!stack.isEmpty()) {
            stack.peek().stop();
        }
        stack.push(opened);
        requestCodes.push(started.requestCode);
        Screens.pump(Long.getLong("wait", 1500));
        if (Phone.camera(opened.get())) {
            // -Dcamera: its camera's preview showed the picture; a screen that what it read opened comes on top
            Activity read = next();
            return read != null ? read : opened.get();
        }
        return opened.get();
    }

    /** The activity that the last startActivity asked for, started; null if none was asked for. */
    private Activity next() throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        if (started != null && started.intent.getComponent() == null && !stack.isEmpty() && Phone.answer(stack.peek().get(), started)) {
            // one of the phone's apps (gallery, camera) answered: the asking screen has its result
            Screens.pump(Long.getLong("wait", 1500));
        }
        return started == null || started.intent.getComponent() == null ? null : open(started);
    }

    /** A screen that finished goes away: the one under it gets its result (when it asked for one) and comes back. */
    private Activity back() {
        while (stack.size() > 1 && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            int requestCode = requestCodes.pop();
            done.pause().stop().destroy();
            ActivityController<? extends Activity> under = stack.peek();
            if (requestCode >= 0) {
                shadowOf(under.get()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            }
            under.restart().start().resume();
            Screens.pump(Long.getLong("wait", 1500));
        }
        return stack.isEmpty() ? null : stack.peek().get();
    }
}
