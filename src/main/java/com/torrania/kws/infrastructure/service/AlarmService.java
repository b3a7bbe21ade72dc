/*
 * Schedules a PendingIntent to fire a given number of seconds from now through AlarmManager. It
 * picks the most precise scheduling call the running API level offers and logs the planned trigger
 * time.
 */
package com.torrania.kws.infrastructure.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

public class AlarmService {

    public static final String TAG = AlarmService.class.getCanonicalName();

    public void setAlarm(Context context, int triggerInTime, PendingIntent pendingIntent) {
        int ALARM_TYPE = AlarmManager.RTC_WAKEUP;

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Calendar calendar = Calendar.getInstance();
        // triggerInTime is in seconds relative to the current wall-clock time; for example, 60
        // fires about one minute later. RTC_WAKEUP wakes the device at that time.
        calendar.add(Calendar.SECOND, triggerInTime);
        // On API 23 and later, setExactAndAllowWhileIdle lets the alarm fire even in Doze. API
        // 21–22 uses setExact. Older versions use plain set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(ALARM_TYPE, calendar.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            am.setExact(ALARM_TYPE, calendar.getTimeInMillis(), pendingIntent);
        } else {
            am.set(ALARM_TYPE, calendar.getTimeInMillis(), pendingIntent);
        }

        // The trigger time is passed to getTimeString in seconds, hence the division of the
        // millisecond value by 1000.
        Log.d(TAG, "Added alarm to trigger at " + new DateService().getTimeString(calendar.getTimeInMillis() / 1000));
    }
}
