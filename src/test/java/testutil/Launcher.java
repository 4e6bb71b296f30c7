package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.gardevex.mylib.Tools.ACRouters;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Not a test: the start command. Starts the app as Android would from the manifest (the application
 * class, then the launcher activity), with the backend stand-in; opens -Droute=... through the app's
 * own router; then goes through -Dclicks=..., in order, following the screens they open: an entry
 * id taps the first view shown with that resource id name (a name that is no id: the shown text; a
 * dialog's first), id=text types into that field, id> swipes
 * that pager on a page, @route opens that route from the screen reached so far; a screen that finishes
 * gives way to the one under it, as on a phone; prints the texts on the screen
 * and writes a PNG (-Dpng=...). -Dactivity=<class>[?key=value&...] or -Dfragment=<class> starts
 * there instead of the launcher activity. The phone (Phone) holds contacts, messages and pictures,
 * and its gallery and camera answer the app.
 * Its name matches none of Surefire's default includes, so `mvn test` skips it:
 * mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Droute=productDetail?ppid=2
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
                // "@route" among the clicks opens that route from the screen reached so far
                ACRouters.open(screen, id.substring(1));
                Activity next = next();
                screen = next != null ? next : screen;
            } else if (id.contains("=")) {
                // "id=text" among the clicks types into that field of the screen reached so far
                ((EditText) Screens.find(screen, id.substring(0, id.indexOf('=')))).setText(id.substring(id.indexOf('=') + 1));
                // as a user looks before the next tap: the screen answers what was typed (a new number's offer)
                Screens.pump(Long.getLong("wait", 1500));
            } else if (id.endsWith(">")) {
                // "id>" swipes the pager with that id on to its next page
                ViewPager pager = (ViewPager) Screens.find(screen, id.substring(0, id.length() - 1));
                // without smooth scrolling: the sandbox draws no frames, so a scroll's animation never ends
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                Screens.pump(Long.getLong("wait", 1500));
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
        if (org.robolectric.shadows.ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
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
     * Taps the first view with that id that is shown (a dialog's first), as a finger does: the tap
     * goes to the view or the nearest clickable view around it, or to the row of a list or grid.
     */
    private static void tap(Activity screen, String idName) {
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View view = dialog == null || !dialog.isShowing() ? null : shown(dialog.getWindow().getDecorView(), id, idName);
        view = view != null ? view : shown(screen.getWindow().getDecorView(), id, idName);
        if (view == null) {
            throw new AssertionError("no view " + idName + " shown on " + screen.getClass().getSimpleName());
        }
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

    /** The first shown view with that id, or (id 0: a name that is no id) with that text. */
    private static View shown(View v, int id, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (id != 0 ? v.getId() == id : v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screens opened, the top one last shown; each under another is paused and stopped, as on a phone. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();

    /** Starts the activity the intent names over the screen shown so far. */
    private Activity open(ShadowActivity.IntentForResult started) throws ClassNotFoundException {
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
