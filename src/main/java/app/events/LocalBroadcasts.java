package app.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's in-process broadcasts: registrations by receiver (b) and by action (c), under the lock
 * on b; senders queue records in d and send message 1 to e, which delivers them on the main thread.
 */
public final class LocalBroadcasts {
    private static LocalBroadcasts instance;

    public final Context a;
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> b = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> c = new HashMap<>();
    public final ArrayList<BroadcastRecord> d = new ArrayList<>();
    public final Handler e;

    private LocalBroadcasts(Context context) {
        this.a = context;
        this.e = new Handler(Looper.getMainLooper(), message -> {
            if (message.what != 1) {
                return false;
            }
            deliverPending();
            return true;
        });
    }

    public static LocalBroadcasts a(Context context) {
        synchronized (LocalBroadcasts.class) {
            // One instance per application (a new one when the process gets a new application).
            if (instance == null || instance.a != context.getApplicationContext()) {
                instance = new LocalBroadcasts(context.getApplicationContext());
            }
            return instance;
        }
    }

    private void deliverPending() {
        while (true) {
            BroadcastRecord[] records;
            synchronized (b) {
                if (d.isEmpty()) {
                    return;
                }
                records = d.toArray(new BroadcastRecord[0]);
                d.clear();
            }
            for (BroadcastRecord record : records) {
                for (ReceiverRecord registration : record.receivers) {
                    if (!registration.d) {
                        registration.b.onReceive(a, record.intent);
                    }
                }
            }
        }
    }
}
