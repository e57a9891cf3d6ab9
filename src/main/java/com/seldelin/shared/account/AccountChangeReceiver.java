/*
 * Handles account-change broadcasts that carry the changed account's name as an extra, and ignores
 * any other intent. For a matching intent it calls goAsync and builds a DispatchRunnable with that
 * name. It wraps the runnable and the PendingResult in an AppTaskRunnable and runs it on a new
 * single-thread executor, so the work happens off the main thread.
 */
package com.seldelin.shared.account;

import app.dispatch.DispatchRunnable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.tasks.AppTaskRunnable;

import app.common.ImageFetchAction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AccountChangeReceiver extends BroadcastReceiver {
    public static final int defaultFlags = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            intent.toString();
        }
        if (intent != null && intent.hasExtra("com.seldelin.intent.extra.account.changed.name")) {
            final String name = intent.getStringExtra("com.seldelin.intent.extra.account.changed.name");
            // goAsync only works inside onReceive. It returns the PendingResult that is passed
            // with the task, so the broadcast can stay open after this method returns.
            final PendingResult pendingResult = goAsync();
            DispatchRunnable task = new DispatchRunnable(14, name);
            String className = ImageFetchAction.componentClassName;
            // Each matching broadcast creates its own executor, so two broadcasts in a row get
            // separate threads and their tasks may overlap.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new AppTaskRunnable(3, task, pendingResult));
            // Its thread ends once the task has run.
            executor.shutdown();
        }
    }
}
