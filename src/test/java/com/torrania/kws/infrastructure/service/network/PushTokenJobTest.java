/*
 * Checks that a token handed to MessagingService.onNewToken is kept in preferences and ends up as
 * the user's device token, whether it arrives after login or before it.
 */
package com.torrania.kws.infrastructure.service.network;

import com.torrania.kws.App;
import com.torrania.kws.AppDriver;
import com.torrania.kws.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.UUID;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class PushTokenJobTest {

    @Test
    public void newTokenIsStoredAndSentForTheLoggedInUser() {
        AppDriver.login();
        String token = "push-" + UUID.randomUUID();

        Robolectric.buildService(MessagingService.class).create().get().onNewToken(token);

        assertEquals(token, App.getInstance().getPreferencesService().getFcmToken());
        // The device token is checked by polling for up to 20 seconds, since it is not expected to
        // be set by the time onNewToken returns.
        AppDriver.idleUntil(() -> token.equals(App.getInstance().getPreferencesService().getUser().getDeviceToken()), 20000);
    }

    @Test
    public void tokenReceivedBeforeLoginIsSentWithTheLogin() {
        String token = "push-" + UUID.randomUUID();

        Robolectric.buildService(MessagingService.class).create().get().onNewToken(token);
        AppDriver.login();

        // No wait here: a token stored before login must already be on the user once
        // AppDriver.login returns.
        assertEquals(token, App.getInstance().getPreferencesService().getUser().getDeviceToken());
    }
}
