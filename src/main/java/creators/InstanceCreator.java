/*
 * Rebuilds an Instance from a Parcel by reading its fields in one fixed order, and makes Instance
 * arrays of a requested size. A Parcel carries no field names, so the read order must match the
 * order in which the fields were written.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldelin.shared.calendar.provider.model.Instance;

/** Parcelable creators chosen by kind; kind 21 reads an Instance in the order writeToParcel writes it. */
public final class InstanceCreator implements Parcelable.Creator {
    public final int kind;

    public InstanceCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        Instance instance = new Instance();
        // Each read advances the parcel's position, so one extra or missing read shifts every
        // later field.
        instance.instanceId = in.readLong();
        instance.eventId = in.readLong();
        instance.begin = in.readLong();
        instance.end = in.readLong();
        instance.startDay = in.readInt();
        instance.startMinute = in.readInt();
        instance.endDay = in.readInt();
        instance.endMinute = in.readInt();
        instance.calendarId = in.readLong();
        // readString returns null when a null string was written.
        instance.organizer = in.readString();
        // Booleans travel as single bytes, and any nonzero byte reads as true.
        instance.guestsCanModify = in.readByte() != 0;
        instance.canModifyEvent = in.readByte() != 0;
        instance.dtStart = in.readLong();
        instance.dtEnd = in.readLong();
        instance.title = in.readString();
        instance.description = in.readString();
        instance.eventLocation = in.readString();
        instance.eventTimezone = in.readString();
        instance.duration = in.readString();
        instance.rdate = in.readString();
        instance.exdate = in.readString();
        instance.rrule = in.readString();
        instance.exrule = in.readString();
        instance.isRepeating = in.readByte() != 0;
        instance.hasAlarm = in.readByte() != 0;
        instance.allDay = in.readByte() != 0;
        instance.color = in.readInt();
        return instance;
    }

    @Override
    public final Object[] newArray(int size) {
        // The array is Instance[], with every slot null at first.
        return new Instance[size];
    }
}
