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
public final class b_2 {
    private static b_2 instance;

    public final Context a;
    public final HashMap<BroadcastReceiver, ArrayList<a_2>> b = new HashMap<>();
    public final HashMap<String, ArrayList<a_2>> c = new HashMap<>();
    public final ArrayList<BroadcastRecord> d = new ArrayList<>();
    public final Handler e;

    private b_2(Context context) {
        this.a = context;
        this.e = new Handler(Looper.getMainLooper(), message -> {
            if (message.what != 1) {
                return false;
            }
            deliverPending();
            return true;
        });
    }

    public static b_2 a(Context context) {
        synchronized (b_2.class) {
            // One instance per application (a new one when the process gets a new application).
            if (instance == null || instance.a != context.getApplicationContext()) {
                instance = new b_2(context.getApplicationContext());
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
                for (a_2 registration : record.receivers) {
                    if (!registration.d) {
                        registration.b.onReceive(a, record.intent);
                    }
                }
            }
        }
    }
}
