package com.torrania.kws;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric 4.18.1 does not create the manifest's ContentProviders at application start (it creates
 * them lazily on first ContentResolver access), so e.g. FirebaseInitProvider never runs. Its
 * AndroidTestEnvironment has the real-Android behaviour (install providers, sorted by initOrder, before
 * Application.onCreate) behind setInstallContentProviders(boolean), which nothing calls: switch it on.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The environment is typed as Object and the setter is looked up by name, so a renamed
        // method fails here at run time.
        Object env = ((AndroidSandbox) sandbox).getTestEnvironment();
        env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, true);
        // Switched on before super.beforeTest starts the application, so the providers are
        // installed in time.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
