package app.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's in-process broadcasts: registrations by receiver (receivers) and by action (actions),
 * under the lock on receivers; senders queue records in pendingBroadcasts and send message 1 to
 * handler, which delivers them on the main thread.
 */
public final class LocalBroadcasts {
    private static LocalBroadcasts instance;

    public final Context context;
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();
    public final ArrayList<BroadcastRecord> pendingBroadcasts = new ArrayList<>();
    public final Handler handler;

    private LocalBroadcasts(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what != 1) {
                return false;
            }
            deliverPending();
            return true;
        });
    }

    public static LocalBroadcasts getInstance(Context context) {
        synchronized (LocalBroadcasts.class) {
            // One instance per application (a new one when the process gets a new application).
            if (instance == null || instance.context != context.getApplicationContext()) {
                instance = new LocalBroadcasts(context.getApplicationContext());
            }
            return instance;
        }
    }

    private void deliverPending() {
        while (true) {
            BroadcastRecord[] records;
            synchronized (receivers) {
                if (pendingBroadcasts.isEmpty()) {
                    return;
                }
                records = pendingBroadcasts.toArray(new BroadcastRecord[0]);
                pendingBroadcasts.clear();
            }
            for (BroadcastRecord record : records) {
                for (ReceiverRecord registration : record.receivers) {
                    if (!registration.dead) {
                        registration.receiver.onReceive(context, record.intent);
                    }
                }
            }
        }
    }
}
