/*
 * One-shot timer task: if the fragment weakly held in a TimerState is still alive, it posts a
 * refresh runnable for it to the background executor, then shuts down the shared timer.
 */
package app.support;

import app.dispatch.DispatchRunnable;

import androidx.fragment.app.Fragment;

import com.seldelin.web.fragments.WebSearchInternetFragment;

import common.BackgroundExecutor;

import java.util.TimerTask;

public final class DelayedRefreshTask extends TimerTask
{
    public final TimerState holder;
    
    public DelayedRefreshTask(TimerState holder)
    {
        super();
        this.holder = holder;
    }
    
    @Override
    public final void run()
    {
        final Fragment fragmentObj;
        
        // With no lock set, the task does nothing and leaves the timer running.
        if (holder.lock != null)
        {
            fragmentObj = (Fragment) holder.fragmentRef.get();
            
            // It is still there.
            if (fragmentObj != null)
            {
                BackgroundExecutor.post(new DispatchRunnable(25, (WebSearchInternetFragment) fragmentObj));
            }
            
            // Cancelling from inside the task lets this run finish but stops any further runs.
            synchronized (holder.lock)
            {
                if (holder.timer != null)
                {
                    holder.timer.cancel();
                    holder.timer.purge();
                    holder.timer = null;
                }
            }
        }
    }
}
