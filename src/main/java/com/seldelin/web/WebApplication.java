/*
 * Runs process-wide startup work and frees cached data under memory pressure. onCreate runs the
 * base setup first. It then queues jobs on BackgroundExecutor, including a purge of downloads
 * older than seven days, and copies a stored preference flag into
 * BrowserSettings.protectionEnabled. onTrimMemory clears the CacheManager cache once the UI is
 * hidden.
 */
package com.seldelin.web;

import android.os.Build;
import common.StorageUtils;

import common.BackgroundExecutor;
import background.TaskRunnable;

import cache.CacheManager;

import com.seldelin.shared.BaseApplication;

import app.dispatch.DispatchRunnable;

import app.download.StaleDownloadCleaner;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import session.SessionState;

public class WebApplication extends BaseApplication {
	public static final int DEFAULT_CODE= 0;

	@Override
	public final void onCreate() {
		super.onCreate();

		// The receiver-registration job is queued only on API 26 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			BackgroundExecutor.execute("registerBroadcastReceiver",
					new DispatchRunnable(22, this), false);
		}

		clearDownloadHistory();

		final HashSet<?> entries= SessionState.entries;
		settings.BrowserSettings.protectionEnabled= StorageUtils.getPreferences("preferences").getBoolean("PREF_P_001", false);

		BackgroundExecutor.execute("a", new TaskRunnable(5), false);
	}

	@Override
	public final void onTrimMemory(final int level) {
		super.onTrimMemory(level);

		// TRIM_MEMORY_UI_HIDDEN and every more severe level clear the cache. Any exception from
		// clearing is ignored, so trimming never stops the callback.
		if (level >= TRIM_MEMORY_UI_HIDDEN) {
			try {
				CacheManager.getInstance().getCache().clear();
			} catch (final Exception ignore) {
			}
		}
	}

	private static void clearDownloadHistory() {
		// The cutoff is seven days before now. For example, if now is 1,000,000,000 ms,
		// 604,800,000 ms is subtracted, giving 395,200,000.
		final long expired= System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
		BackgroundExecutor.execute("clearDownloadHistory", new StaleDownloadCleaner(expired), false);
	}
}
