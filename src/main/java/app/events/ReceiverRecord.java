package app.events;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/** One registration of a receiver for a filter in the app's local broadcasts ({@link LocalBroadcasts}). */
public final class ReceiverRecord {
    public final IntentFilter a;
    public final BroadcastReceiver b;
    /** Set while a send collects this record, so a duplicate registration gets one delivery. */
    public boolean c;
    /** Set once unregistered; a queued broadcast is then not delivered to it. */
    public boolean d;

    public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
        this.a = filter;
        this.b = receiver;
    }
}
