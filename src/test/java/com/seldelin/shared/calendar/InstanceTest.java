/*
 * Checks the calendar Instance model. A parcel round trip and clone both give an equal object,
 * clone puts "UTC" in place of a null event time zone, and formatTime renders a millisecond value
 * followed by a readable date. Robolectric runs the tests so that Parcel works on the JVM.
 */
package com.seldelin.shared.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.Calendar;
import java.util.GregorianCalendar;

import com.seldelin.shared.calendar.provider.model.Instance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstanceTest {

    /**
     * Sets most fields but leaves description unset, so the round trip also shows an unset field
     * comes back null.
     */
    private static Instance meeting() {
        Instance instance = new Instance();
        instance.instanceId = 3;
        instance.eventId = 9;
        // begin and end are one hour apart: 1_700_003_600_000 minus 1_700_000_000_000 is 3_600_000
        // ms.
        instance.begin = 1_700_000_000_000L;
        instance.end = 1_700_003_600_000L;
        instance.startMinute = 600;
        instance.title = "Meeting";
        instance.eventTimezone = "Europe/Paris";
        instance.rrule = "FREQ=WEEKLY";
        instance.hasAlarm = true;
        instance.color = 0xFF112233;
        return instance;
    }

    @Test
    public void parcelRoundTripGivesAnEqualInstance() {
        Instance instance = meeting();
        Parcel parcel = Parcel.obtain();
        instance.writeToParcel(parcel, 0);
        // Reading must start where writing started; without the rewind, createFromParcel would
        // read from the end of the written data.
        parcel.setDataPosition(0);
        Instance read = Instance.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(instance, read);
        assertEquals(instance.hashCode(), read.hashCode());
        assertNull(read.description);
    }

    @Test
    public void cloneCopiesAndFillsAMissingTimeZone() {
        Instance instance = meeting();
        assertEquals(instance, instance.clone());
        instance.eventTimezone = null;
        instance.allDay = true;
        Instance copy = (Instance) instance.clone();
        assertEquals("UTC", copy.eventTimezone);
        // Only the copy got "UTC", so the first instance, still with a null zone, no longer equals
        // it.
        assertNotEquals(instance, copy);
    }

    @Test
    public void formatTimeGivesMillisecondsAndReadableDate() {
        // GregorianCalendar uses the JVM's default zone, so this is local midnight; the "12:00"
        // check holds only if formatTime renders in that same zone.
        long midnight = new GregorianCalendar(2024, Calendar.JANUARY, 15).getTimeInMillis();
        String text = Instance.formatTime(midnight);
        assertTrue(text, text.startsWith(midnight + " ( ") && text.endsWith(" ) "));
        // date and time, midnight in digits
        assertTrue(text, text.contains("January 15") && text.contains("12:00"));
    }
}
