/*
 * Starts the app from the splash screen in several situations and checks which screen it opens.
 * The cases cover no session, a pause during its delay, a session whose token check refills the
 * user and zone tables, and a token the check refuses.
 */
package com.torrania.kws.ui.activity;

import android.app.Activity;

import com.google.gson.Gson;
import com.torrania.kws.App;
import com.torrania.kws.AppDriver;
import com.torrania.kws.AppTestRunner;
import com.torrania.kws.domain.model.UserModel;
import com.torrania.kws.domain.table.UserTable;
import com.torrania.kws.domain.table.ZoneTable;
import com.torrania.kws.infrastructure.provider.DatabaseProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class StartJobTest {

    /** Launches the launcher screen and returns the screen it opens once the database is ready. */
    private static Activity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits up to 20 s, since the splash only starts a screen once the database is ready.
        AppDriver.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
        return AppDriver.next(splash);
    }

    @Test
    public void withoutSessionOpensLogin() {
        assertEquals(LoginActivity.class, launch().getClass());
    }

    /** Left during its delay, the splash opens nothing; back again, it opens the next screen once. */
    @Test
    public void splashOpensTheNextScreenOnlyOnceAndNotWhileLeft() {
        // Waits for the database first, so the splash delay is the only thing the 3 s idles below
        // cover.
        AppDriver.idleUntil(DatabaseProvider::isInitialized, 20000);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause();
        AppDriver.idleFor(3000);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
        splash.resume();
        AppDriver.idleFor(3000);
        assertEquals(LoginActivity.class, AppDriver.next(splash.get()).getClass());
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }

    @Test
    public void withSessionOpensMainAndTokenCheckRefreshesUserAndCatalogs() {
        AppDriver.login();
        // Emptying these tables lets the wait below prove that the token check reloaded them.
        new UserTable().truncate();
        new ZoneTable().truncate();

        assertEquals(MainActivity.class, launch().getClass());
        AppDriver.idleUntil(() -> !new UserTable().isEmpty() && !new ZoneTable().isEmpty(), 20000);
    }

    @Test
    public void refusedTokenClosesSessionAndOpensLogin() {
        App.getInstance().getPreferencesService().setUser(new Gson().fromJson(
                "{\"user_id\":1,\"user_email\":\"" + AppDriver.EMAIL + "\",\"user_mobile_token\":\"mob-refused\"}",
                UserModel.class));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppDriver.idleUntil(() -> App.getInstance().getPreferencesService().getUser() == null, 20000);
        // The session is cleared and the splash has started both a login and a main screen; these
        // two asserts fix the order in which AppDriver.next returns them.
        assertEquals(LoginActivity.class, AppDriver.next(splash).getClass());
        assertEquals(MainActivity.class, AppDriver.next(splash).getClass());
    }
}
