/*
 * Collapses bursts of content-change notifications into few refreshes of one fragment. Change
 * callbacks arrive on a HandlerThread that the constructor starts, and a single-thread scheduled
 * executor later runs this object as the delayed task. The immediate path and run both post to the
 * callback's anchor view when it has one, or else call dispatchChange directly. kind selects the
 * target: 0 clears image caches and refreshes the contacts selector, and any other value reloads
 * bookmarks. release stops the thread, the executor and any pending run; onChange, run and release
 * all lock this object.
 */
package app.selector;

import app.dispatch.BookmarkFragmentHelper;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import app.observer.AnchorCallback;
import app.observer.ObserverRunnable;
import app.search.SelectBookmarkCallback;
import app.ui.fragment.QuickSettingsFragment;
import common.DateRangeChecker;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.shared.contacts.fragment.SharedContactsSelectorFragment;
import com.seldelin.shared.contacts.provider.model.Contact;
import com.seldelin.web.fragments.WebSelectBookmarkFragment;
import common.AppUtils;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelayedContentObserver extends ContentObserver implements Runnable {
    /**
     * Only the latest URI of a burst is kept and handed to dispatchChange.
     */
    public Uri changedUri;
    public AnchorCallback callback;
    public final long delayMillis;
    public ScheduledExecutorService executor;
    public int kind;
    /**
     * In the code shown this is only compared with zero, where zero means no change has been seen
     * yet.
     */
    public long lastChangeTime;
    public QuickSettingsFragment fragment;
    /**
     * This is non-null while a delayed run is pending, so further changes in the burst only update
     * changedUri.
     */
    public ScheduledFuture scheduledTask;
    public HandlerThread handlerThread;

    /**
     * After release the executor is null, so onChange ignores any later change, and the callback
     * is dropped as well.
     */
    public final synchronized void release() {
        Future future = this.scheduledTask;
        if (future != null) {
            future.cancel(true);
            this.scheduledTask = null;
        }

        ExecutorService executorService = this.executor;
        if (executorService != null) {
            executorService.shutdownNow();
            this.executor = null;
        }

        HandlerThread handlerThread = this.handlerThread;
        if (handlerThread != null) {
            // quitSafely lets messages that are already due finish before the looper stops.
            handlerThread.quitSafely();
            this.handlerThread = null;
        }

        this.callback = null;
    }

    @Override
    public final void onChange(boolean selfChange) {
        onChange(selfChange, null);
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        synchronized (this) {
            if (this.executor != null) {
                long time = new Date().getTime();
                this.changedUri = uri;
                // the first change is dispatched at once, later ones are debounced
                if (this.delayMillis > 0 && this.lastChangeTime != 0) {
                    if (this.scheduledTask == null) {
                        this.lastChangeTime = time;
                        this.scheduledTask = this.executor.schedule(this, this.delayMillis, TimeUnit.MILLISECONDS);
                    } else {
                        this.lastChangeTime = time;
                    }
                } else {
                    this.lastChangeTime = time;
                    AnchorCallback anchorCallback = this.callback;
                    // Without an anchor view, the change is dispatched inline on the observer
                    // thread while this object's lock is held.
                    if (anchorCallback == null || anchorCallback.getAnchorView() == null) {
                        this.dispatchChange(this.changedUri);
                    } else {
                        this.callback.getAnchorView().post(new ObserverRunnable(this, 1));
                    }
                }
            }
        }
    }

    public final void dispatchChange(Uri uri) {
        int kind = this.kind;
        QuickSettingsFragment fragment = this.fragment;
        int i = 0;
        switch (kind) {
            case 0:
                SharedContactsSelectorFragment sharedContactsSelectorFragment = (SharedContactsSelectorFragment) fragment;
                Objects.toString(uri);
                // Each cache clear has its own try, so a failure in one does not skip the other
                // clear or the refresh.
                try {
                    ImagePipelineFactory.getInstance().getImagePipeline().clearCaches();
                } catch (Exception ignored) {
                }

                try {
                    Contact.getBitmapCache().evictAll();
                } catch (Exception ignored) {
                }

                try {
                    if (sharedContactsSelectorFragment.isAdded()) {
                        // On the main thread the list refreshes directly. Otherwise a
                        // SelectorRunnable of kind 0 is queued to the UI thread, but only while
                        // the activity reports itself as usable.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            i = 1;
                        }

                        if (i != 0) {
                            sharedContactsSelectorFragment.refresh();
                        } else {
                            BaseActivity baseActivity = (BaseActivity) sharedContactsSelectorFragment.getActivity();
                            if (baseActivity != null && baseActivity.isActivityOk()) {
                                baseActivity.runOnUiThread(new SelectorRunnable(sharedContactsSelectorFragment, 0));
                            }
                        }
                    }
                } catch (Exception localException) {
                    BaseApplication.logError("SharedContactsSelectorFragment.getDelayedContentObserver.onChange", localException);
                }
                return;
            default:
                WebSelectBookmarkFragment webSelectBookmarkFragment = (WebSelectBookmarkFragment) fragment;
                try {
                    // Bookmarks are reloaded and the view is updated only while the fragment is
                    // attached. Exceptions are logged, not thrown.
                    if (webSelectBookmarkFragment.isAdded()) {
                        AppUtils.reloadBookmarks(webSelectBookmarkFragment, BookmarkFragmentHelper.of(webSelectBookmarkFragment));
                        BookmarkFragmentHelper.of(webSelectBookmarkFragment).update(webSelectBookmarkFragment);
                    }
                } catch (Exception localException) {
                    BaseApplication.logError("WebSelectBookmarkFragment.getDelayedContentObserver.onChange", localException);
                }
        }
    }

    public DelayedContentObserver(long delayMillis, AnchorCallback callback) {
        this(new HandlerThread("DelayedContentObserverThread", 5), delayMillis, callback);
    }

    private DelayedContentObserver(HandlerThread handlerThread, long delayMillis, AnchorCallback callback) {
        // The super call must come first, so the thread is started inside its argument, and
        // observer callbacks then run on that thread's looper.
        super(new Handler(DelayedContentObserver.startThread(handlerThread).getLooper()));
        // This single thread runs delayed dispatches one at a time, apart from the observer
        // thread.
        this.executor = Executors.newSingleThreadScheduledExecutor(DateRangeChecker.THREAD_FACTORY);
        this.handlerThread = handlerThread;
        this.delayMillis = delayMillis;
        this.callback = callback;
    }

    // starts the thread before its looper is handed to the super constructor
    private static HandlerThread startThread(HandlerThread handlerThread) {
        handlerThread.start();
        return handlerThread;
    }

    @Override
    public final synchronized void run() {
        try {
            // This gives the executor thread a looper before any dispatch code runs on it.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }

            // onChange assigns scheduledTask while holding the same lock this method needs, so the
            // field is set by now unless release ran first. In that case the read throws and the
            // catch below absorbs it. Clearing the field lets the next change schedule a new run.
            boolean isDone = this.scheduledTask.isDone();
            this.scheduledTask = null;
            if (isDone) {
                return;
            }

            // A run that release cancelled with interruption does not dispatch.
            if (!Thread.currentThread().isInterrupted()) {
                AnchorCallback anchorCallback = this.callback;
                if (anchorCallback != null && anchorCallback.getAnchorView() != null) {
                    this.callback.getAnchorView().post(new ObserverRunnable(this, 0));
                } else {
                    this.dispatchChange(this.changedUri);
                }
            }
        } catch (Exception exception) {
            exception.getMessage();
        }
    }

    public DelayedContentObserver(WebSelectBookmarkFragment selectBookmarkFragment, SelectBookmarkCallback selectBookmarkCallback) {
        // The bookmark target uses kind 1 and a 900 ms delay.
        this(900L, selectBookmarkCallback);
        this.kind = 1;
        this.fragment = selectBookmarkFragment;
    }

    public DelayedContentObserver(SharedContactsSelectorFragment sharedContactsSelectorFragment, SelectorCallback selectorCallback) {
        this(1000L, selectorCallback);
        this.kind = 0;
        this.fragment = sharedContactsSelectorFragment;
    }
}
