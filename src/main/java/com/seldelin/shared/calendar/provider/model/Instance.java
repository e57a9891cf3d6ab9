/*
 * Holds one occurrence of a calendar event, with its timing, recurrence, permission and display
 * fields, as a plain public-field object that can be copied, compared and sent through a Parcel.
 * clone builds the copy field by field and fills in a time zone when none is set. equals and
 * hashCode both cover every field, so two instances are equal only when all values match.
 * writeToParcel writes the fields in a fixed order for the creator held in CREATOR, and toString
 * uses formatTime to show times both raw and readable.
 */
package com.seldelin.shared.calendar.provider.model;

import creators.InstanceCreator;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateUtils;

import common.StringConcat;

import com.seldelin.shared.BaseApplication;

import common.ErrorReporter;

import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

public class Instance implements Cloneable, Parcelable {

	static {
		Calendar.getInstance();
	}

	public long                 instanceId;
	public long                 eventId;
	public long                 begin;
	public long                 end;
	public int                  startDay;
	public int                  startMinute;
	public int                  endDay;
	public int                  endMinute;
	public long                 calendarId;
	public String               organizer;
	public boolean              guestsCanModify;
	public boolean              canModifyEvent;
	public long                 dtStart;
	public long                 dtEnd;
	public String               title;
	public String               description;
	public String               eventLocation;
	public String               eventTimezone;
	public String               duration;
	public String               rdate;
	public String               exdate;
	public String               rrule;
	public String               exrule;
	public boolean isRepeating;
	public boolean hasAlarm;
	public boolean allDay;
	public int                  color;

	/**
	 * Returns the raw millisecond value followed by the date and time in the device's locale,
	 * inside parentheses. NO_NOON and NO_MIDNIGHT make 12:00 print as a clock time rather than as
	 * a word. BaseApplication.instance must already be set.
	 */
	public static String formatTime(long time) {
		return StringConcat.appendBoth(
			new StringBuilder().append(time).append(" ( "),
			DateUtils.formatDateRange(
				BaseApplication.instance,
				time,
				time,
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON |
					DateUtils.FORMAT_NO_MIDNIGHT
			),
			" ) "
		);
	}

	@Override
	public final Object clone() {
		try {
			super.clone();
		} catch (CloneNotSupportedException e) {
			// ignore
		}

		// The copy is built by hand, so it is always a plain Instance, even when this object is a
		// subclass such as EmptyInstance. In that case equals will not match the two, because it
		// compares classes.
		Instance newInstance = new Instance();
		newInstance.instanceId = instanceId;
		newInstance.eventId = eventId;
		newInstance.begin = begin;
		newInstance.end = end;
		newInstance.startDay = startDay;
		newInstance.startMinute = startMinute;
		newInstance.endDay = endDay;
		newInstance.endMinute = endMinute;
		newInstance.calendarId = calendarId;
		newInstance.organizer = organizer;
		newInstance.guestsCanModify = guestsCanModify;
		newInstance.canModifyEvent = canModifyEvent;
		newInstance.dtStart = dtStart;
		newInstance.dtEnd = dtEnd;
		newInstance.title = title;
		newInstance.description = description;
		newInstance.eventLocation = eventLocation;
		newInstance.eventTimezone = eventTimezone;
		// A missing zone is reported and then filled in: all-day events get "UTC" and others get
		// the device's current zone ID. A clone of such an instance is therefore not equal to its
		// source.
		if (newInstance.eventTimezone == null) {
			Exception e = new Exception("eventTimezone is null!!");
			ErrorReporter.getInstance().logException(e, "Instance.clone", e.getMessage(), false);
			if (allDay) {
				newInstance.eventTimezone = "UTC";
			} else {
				newInstance.eventTimezone = TimeZone.getDefault().getID();
			}
		}
		newInstance.duration = duration;
		newInstance.rdate = rdate;
		newInstance.exdate = exdate;
		newInstance.rrule = rrule;
		newInstance.exrule = exrule;
		newInstance.isRepeating = isRepeating;
		newInstance.hasAlarm = hasAlarm;
		newInstance.allDay = allDay;
		newInstance.color = color;
		return newInstance;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		// Compares exact classes, so an Instance never equals an instance of a subclass.
		if (o == null || getClass() != o.getClass()) return false;
		Instance instance = (Instance) o;
		// Every field takes part, matching hashCode below, so equal instances always hash alike.
		return instanceId == instance.instanceId && eventId == instance.eventId && begin ==
			instance.begin && end == instance.end && startDay == instance.startDay && startMinute ==
			instance.startMinute && endDay == instance.endDay && endMinute == instance
			.endMinute && calendarId == instance.calendarId && guestsCanModify == instance
			.guestsCanModify && canModifyEvent == instance.canModifyEvent && dtStart ==
			instance.dtStart && dtEnd == instance.dtEnd && isRepeating == instance.isRepeating &&
			hasAlarm == instance.hasAlarm && allDay == instance.allDay && color == instance.color
			&& Objects.equals(
			organizer,
			instance.organizer
		) && Objects.equals(title, instance.title) && Objects.equals(
			description,
			instance.description
		) && Objects.equals(
			eventLocation,
			instance.eventLocation
		) && Objects.equals(
			eventTimezone,
			instance.eventTimezone
		) && Objects.equals(duration, instance.duration) && Objects.equals(
			rdate,
			instance.rdate
		) && Objects.equals(exdate, instance.exdate) && Objects.equals(rrule, instance.rrule) &&
			Objects.equals(exrule, instance.exrule);
	}

	@Override
	public final int hashCode() {
		// This must list the same fields as equals. Adding a field to one but not the other breaks
		// use in hash sets and maps.
		return Objects.hash(
			instanceId,
			eventId,
			begin,
			end,
			startDay,
			startMinute,
			endDay,
			endMinute,
			calendarId,
			organizer,
			guestsCanModify,
			canModifyEvent,
			dtStart,
			dtEnd,
			title,
			description,
			eventLocation,
			eventTimezone,
			duration,
			rdate,
			exdate,
			rrule,
			exrule,
			isRepeating,
			hasAlarm,
			allDay,
			color
		);
	}

	@Override
	public final String toString() {
		// Times are shown raw and formatted through formatTime, so this call also needs the
		// application context.
		return "Instance{\n" + "\tid=" + instanceId + ",\n" + "\teventId=" + eventId + ",\n" + "\tbegin=" + formatTime(
			begin
		) + ",\n" + "\tend=" + formatTime(end) + ",\n" +

			"\tstartDay=" + startDay + ",\n" +
			"\tstartMinute=" + startMinute + ",\n" +
			"\tendDay=" + endDay + ",\n" +
			"\tendMinute=" + endMinute + ",\n" +
			"\tcalendarId=" + calendarId + ",\n" +
			"\torganizer='" + organizer + "',\n" +
			"\tguestsCanModify=" + guestsCanModify + ",\n" +
			"\tcanModifyEvent=" + canModifyEvent + ",\n" +
			"\tdtstart=" + formatTime(dtStart) + ",\n" +
			"\tdtend=" + formatTime(dtEnd) + ",\n" +
			"\ttitle='" + title + "',\n" +
			"\tdescription='" + description + "',\n" +
			"\teventLocation='" + eventLocation + "',\n" +
			"\teventTimezone='" + eventTimezone + "',\n" +
			"\tduration='" + duration + "',\n" +
			"\trdate='" + rdate + "',\n" +
			"\texdate='" + exdate + "',\n" +
			"\trrule='" + rrule + "',\n" +
			"\texrule='" + exrule + "',\n" +
			"\tisRepeating=" + isRepeating + ",\n" +
			"\thasAlarm=" + hasAlarm + ",\n" +
			"\tallDay=" + allDay + ",\n" +
			"\tcolor=" + color + '}';
	}

	@Override
	public final int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// The order and types written here are the parcel's format. Any reader must read the same
		// fields in the same order, and a new field must be added on both sides at the same
		// position.
		dest.writeLong(instanceId);
		dest.writeLong(eventId);
		dest.writeLong(begin);
		dest.writeLong(end);
		dest.writeInt(startDay);
		dest.writeInt(startMinute);
		dest.writeInt(endDay);
		dest.writeInt(endMinute);
		dest.writeLong(calendarId);
		dest.writeString(organizer);
		// Booleans are written as one byte each, 1 for true and 0 for false.
		dest.writeByte(guestsCanModify ? (byte) 1 : (byte) 0);
		dest.writeByte(canModifyEvent ? (byte) 1 : (byte) 0);
		dest.writeLong(dtStart);
		dest.writeLong(dtEnd);
		dest.writeString(title);
		dest.writeString(description);
		dest.writeString(eventLocation);
		dest.writeString(eventTimezone);
		// A null zone is still written, as a null string. EmptyInstance only skips the log entry.
		if (!(this instanceof EmptyInstance) && eventTimezone == null) {
			ErrorReporter.getInstance()
				.logError(
					"Instance" + ".writeToParcel",
					new Exception("eventTimezone is null!!")
				);
		}
		dest.writeString(duration);
		dest.writeString(rdate);
		dest.writeString(exdate);
		dest.writeString(rrule);
		dest.writeString(exrule);
		dest.writeByte(isRepeating ? (byte) 1 : (byte) 0);
		dest.writeByte(hasAlarm ? (byte) 1 : (byte) 0);
		dest.writeByte(allDay ? (byte) 1 : (byte) 0);
		dest.writeInt(color);
	}

	/**
	 * Android looks up this public static field by name to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator<Instance> CREATOR = new InstanceCreator(21);
}
