/*
 * Writes and removes calendar events through the Android CalendarContract provider.
 * addCalendarEvent checks both calendar permissions, finds or creates a calendar, inserts a
 * one-hour event starting at the given time, and then adds an alert reminder to it.
 * deleteCalendarEvent removes events by exact title match. Every path catches RuntimeException,
 * including provider security errors and bad URIs, and returns false instead of throwing.
 */
package com.welmenix.fumamall.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;

import java.util.TimeZone;

/**
 * Flash-sale reminders in the device calendar: an event at the sale's start with an alarm a few
 * minutes before it. Events are found again by their title (the goods name). Without the calendar
 * permissions, or without a calendar provider, nothing is written and false is returned.
 */
public class CalenderEventUtil {
    /**
     * Account that owns the local calendar created when the device has none.
     */
    private static final String ACCOUNT_NAME = "fumamall";
    private static final String CALENDAR_NAME = "示例商店";
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private static final long EVENT_LENGTH = 60 * 60 * 1000L;
    /**
     * The reminder fires this many minutes before DTSTART.
     */
    private static final int REMIND_MINUTES = 5;

    public static boolean addCalendarEvent(Context context, String title, String description, long startMillis) {
        if (!granted(context)) {
            return false;
        }
        try {
            // This may create a calendar as a side effect; -1 means none could be found or made.
            long calendarId = calendarId(context);
            if (calendarId < 0) {
                return false;
            }
            ContentResolver resolver = context.getContentResolver();
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, startMillis);
            // Example: a start of 1,000,000 ms gives an end of 4,600,000 ms.
            event.put(CalendarContract.Events.DTEND, startMillis + EVENT_LENGTH);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // Uses the device's current zone, so the stored time shows as the same instant in that
            // zone.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last path segment of the URI that insert returns.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, REMIND_MINUTES);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // If the reminder insert fails, the event stays in the calendar but the result is
            // false.
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes every event with this title.
     */
    public static boolean deleteCalendarEvent(Context context, String title) {
        if (!granted(context)) {
            return false;
        }
        try {
            // The match is exact, so every duplicate with this title is removed in one call; no
            // match gives false.
            int rows = context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + " = ?", new String[]{title});
            return rows > 0;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean granted(Context context) {
        // Both read and write permission must already be granted; no permission is requested here.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The first calendar on the device, or a local one made for the app when there is none;
     * -1 when neither works.
     */
    private static long calendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Takes whatever row the provider returns first, whatever account it belongs
                    // to.
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        // This is reached only when the query gave no cursor or no rows.
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Inserting into Calendars requires sync-adapter mode with the account name and type as
        // query parameters.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, calendar);
        // A null result becomes -1, which makes addCalendarEvent return false.
        return created == null ? -1 : Long.parseLong(created.getLastPathSegment());
    }
}
