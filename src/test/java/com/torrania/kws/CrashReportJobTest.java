/*
 * Checks that a silently reported exception arrives at the crash report server. It sends one
 * uniquely named report through ACRA, then keeps running the main looper and polling the server's
 * received reports until that name appears.
 */
package com.torrania.kws;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

@RunWith(AppTestRunner.class)
public class CrashReportJobTest {

    /** The reports the crash report server has received, as its JSON text. */
    private static String receivedReports() {
        try (InputStream in = new URL("http://crashreports.example/").openStream()) {
            // The "\A" delimiter makes next() return the whole stream as one token. Any read error
            // fails the test at once instead of being retried.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void reportReachesTheServer() {
        // The random suffix means only this run's report can match, even when the server still
        // holds earlier ones.
        String message = "crash-" + UUID.randomUUID();

        ACRA.getErrorReporter().handleSilentException(new Exception(message));

        // Polls the server on each idle step for up to 30 seconds of real time.
        AppDriver.idleUntil(() -> receivedReports().contains(message), 30000);
    }
}
