package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the start command. Starts the app as Android would from the manifest (the application
 * class, then the launcher activity), with the backend stand-in; opens -Droute=... through the app's
 * own router; then goes through -Dclicks=..., in order, following the screens they open: an entry
 * id clicks the view with that resource id name, id=text types into that field, id> swipes that pager
 * on a page, @route opens that route from the screen reached so far; prints the texts on the screen
 * and writes a PNG (-Dpng=...).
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
        Activity screen = null;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            screen = Screens.start(launch);
        } catch (ClassNotFoundException e) {
            System.out.println("the launcher activity is not in the build yet: " + e.getMessage());
        }
        String route = System.getProperty("route");
        if (route != null) {
            Activity opened = Screens.route(screen, route);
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
                Activity next = Screens.route(screen, id.substring(1));
                screen = next != null ? next : screen;
            } else if (id.contains("=")) {
                // "id=text" among the clicks types into that field of the screen reached so far
                ((EditText) Screens.find(screen, id.substring(0, id.indexOf('=')))).setText(id.substring(id.indexOf('=') + 1));
            } else if (id.endsWith(">")) {
                // "id>" swipes the pager with that id on to its next page
                ViewPager pager = (ViewPager) Screens.find(screen, id.substring(0, id.length() - 1));
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                Screens.pump(Long.getLong("wait", 1500));
            } else if (!id.isEmpty()) {
                Screens.click(screen, id);
                Activity next = Screens.next();
                screen = next != null ? next : screen;
            }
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
    }
}
