package com.torrania.kws.infrastructure.service;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamps are seconds since the epoch; DATE_TIME_FORMAT is the text form stored in
 * tr_timestamp, here and on the server.
 */
public class DateService {

    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public long getCurrentTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The current date and time, in seconds.
     */
    public long getCurrentDateTimestamp() {
        return new Date().getTime() / 1000;
    }

    public String getDateTimeString() {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(new Date());
    }

    /**
     * A null or unparsable string gives 0.
     */
    public long fromStringToTimestamp(String dateTime) {
        if (dateTime == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(dateTime).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    public String getPrintableDate(long timestamp) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date(timestamp * 1000));
    }

    public String getTimeString(long timestamp) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(timestamp * 1000));
    }
}
