package app.events;

import android.content.Intent;

import java.util.ArrayList;

/** A local broadcast queued for delivery with the registrations that matched it. */
public final class BroadcastRecord {
    public final Intent intent;
    public final ArrayList<ReceiverRecord> receivers;

    public BroadcastRecord(Intent intent, ArrayList<ReceiverRecord> receivers) {
        this.intent = intent;
        this.receivers = receivers;
    }
}
