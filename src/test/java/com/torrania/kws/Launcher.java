package com.torrania.kws;

import android.app.Activity;

import com.torrania.kws.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches SplashActivity as the launcher does, lets the main looper
 * run, and prints the screen reached and its visible texts. With -Dkws.login=true the seed user
 * logs in first, so the stored session leads to the main screen.
 */
@RunWith(AppTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        // Set only by -Dkws.login=true; any other value skips the login.
        if (Boolean.getBoolean("kws.login")) {
            AppDriver.login();
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent queued so next() can still take it.
        AppDriver.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
        Activity screen = AppDriver.next(splash);
        // Gives the reached screen 3 s of looper time to load before its texts are read.
        AppDriver.idleFor(3000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + AppDriver.visibleTexts(screen));
    }
}
