/*
 * Shared state for one timer: its lock, the Timer, and a weakly held fragment.
 */
package app.support;

import java.lang.ref.WeakReference;
import java.util.Timer;

public abstract class TimerState
{
    public Object lock;
    public Timer timer;
    public WeakReference fragmentRef;
}
