package testutil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric with the backend stand-in: starts it (once per JVM) before the application is created,
 * and shares its classes (and fastjson, which its tables are made of) with the sandbox, so that a test
 * sees the same server state as the app.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        server.ShopServer.start();
    }

    /**
     * Each test starts from the stand-in's seed data and without the app's static singletons of an
     * earlier test (its event buses, with the screens that test left registered, and the user state).
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        server.ShopServer.reset();
        ClassLoader app = sandbox.getRobolectricClassLoader();
        for (String[] singleton : new String[][] {{"com.gardevex.mylib.ottoBusProvider.BusProvider", "BUS"},
                {"com.gardevex.mylib.ottoBusProvider.MyBusProvide", "BUS"}, {"com.ch999.util.BaseInfo", "instance"}}) {
            Field field = app.loadClass(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server")
                .doNotAcquirePackage("com.alibaba.fastjson")
                .build();
    }
}
