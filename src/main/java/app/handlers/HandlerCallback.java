package app.handlers;

import android.os.Handler;
import android.os.Message;

/** The main-thread handler callback of its owner; it handles no message itself. */
public final class HandlerCallback implements Handler.Callback {
    public final Object owner;

    public HandlerCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
