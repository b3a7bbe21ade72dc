package com.torrania.kws;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrania.kws.infrastructure.service.UserService;
import com.torrania.kws.infrastructure.service.request.LoginRequest;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Drives the app as the host does: runs the main looper while the backend replacement answers on
 * Volley's threads, and starts the screen that another one asked for.
 */
public final class AppDriver {
    /**
     * Seed user of the backend replacement; login() signs in with it.
     */
    public static final String EMAIL = "ana.pereira@kws.example";
    public static final String PASSWORD = "Semente2026";

    private AppDriver() {
    }

    /** Runs the main looper (its clock too) until the condition holds; fails after timeoutMs of real time. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            // Checked only while the condition is false, so a condition that already holds never
            // fails.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the looper clock, so posted tasks that fall due within each 100 ms run.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real pause gives Volley's threads time to deliver responses to the looper.
            sleep(20);
        }
    }

    /** Runs the main looper for the given time of its own clock. */
    public static void idleFor(long millis) {
        // Runs in whole 100 ms steps: 250 gives three steps, that is 300 ms.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    /** Clicks as a person does; the idle lets ButterKnife's debouncing take the next click again. */
    public static void click(View view) {
        // A hidden or disabled view fails the test instead of being clicked.
        assertTrue("not clickable: " + view, view.isShown() && view.isEnabled());
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks the clickable view that holds the shown text starting with the given one (a row, a dialog item). */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        // Walks up from the text to the first ancestor that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The shown text view whose text starts with the given one, or null. */
    public static View find(View view, String text) {
        // Matches by prefix, depth first in child order, so the first shown match wins.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Creates, starts and resumes the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // Takes the started intent off Robolectric's queue, so a second call sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The intent must be explicit; its component names the class to build.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() creates, starts and resumes the screen with the same intent, as the platform
            // would.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the app's own request, which stores the user and the catalogs. */
    public static void login() {
        LoginRequest.addRequest(EMAIL, PASSWORD);
        // Polls until the user service reports a stored session, for at most 20 s of real time.
        idleUntil(() -> new UserService().isLoggedIn(), 20000);
    }

    /** The texts a person sees on the screen: shown text views, or their hints when empty. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree, so none of its children are collected.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field counts by its hint, so a blank input still shows up as the hint text.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
