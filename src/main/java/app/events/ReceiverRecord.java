package app.events;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/** One registration of a receiver for a filter in the app's local broadcasts ({@link LocalBroadcasts}). */
public final class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    /** Set while a send collects this record, so a duplicate registration gets one delivery. */
    public boolean broadcasting;
    /** Set once unregistered; a queued broadcast is then not delivered to it. */
    public boolean dead;

    public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
