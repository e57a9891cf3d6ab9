/*
 * Maps many unrelated callback interfaces onto one object whose target carries all the state. The
 * behaviours are result forwarding, stream copying into a sink, animated image decoding, jsoup
 * text collection, a drag-handle click, window insets tracking, and a set of UI actions. Only
 * execute() reads kind; every other method ignores it and depends on the type of target, so the
 * method the caller invokes decides the behaviour. No method keeps state of its own. Writes go to
 * fields of target, such as the animated factory's cached imageFactory and the tracker's insets.
 */
package dialogs;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.os.Parcel;
import android.view.View;
import android.widget.Toast;

import common.StringConcat;

import accessibility.ViewAction;

import animatedimage.AnimationImageFactory;
import animatedimage.FrameDecoder;

import animation.BackendProvider;

import common.BitmapUtils;

import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.SeldelinBaseApps;
import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.web.bookmarks.model.Bookmark;
import com.seldelin.web.fragments.WebBrowserFragmentNew;
import com.seldelin.web.util.CustomWebView;
import com.facebook.fresco.animation.factory.AnimatedFactoryV2Impl;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import common.SharedStrings;
import common.BackgroundExecutor;

import containers.KeyedCache;

import decoding.ImageDecoding;

import diskcache.StreamWriter;

import download.ResultHandler;

import events.EventCallback;

import geometry.EdgeInsets;

import hooks.ValueHook;

import images.DecodedImage;
import images.QualityDetails;
import images.SourceImage;

import insets.InsetsImpl;
import insets.WindowInsetsHolder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;

import memory.BufferChunk;

import options.DecodeOptions;

import references.ResourceHandle;

import result.ActivityResultListener;

import settings.SettingsService;
import settings.SettingsServiceProxy;

import streams.ByteSink;

import app.support.IoUtils;
import app.support.PlatformInfo;

import tracking.InsetsTracker;
import tracking.TrackedEntry;

import common.IntentUtils;

import viewcompat.InsetsListener;

import webstrings.WebStrings;

/**
 * One class serves several callback interfaces. Field kind selects the branch in execute(), and
 * target holds the object that each method casts to its own expected type, so a mismatched
 * kind/target pair fails with ClassCastException when the callback runs.
 */
public final class DialogAction implements ActivityResultListener, StreamWriter, ImageDecoding, ValueHook, Executable, ViewAction, EventCallback, InsetsListener {
    public final int kind;
    public final Object target;

    public DialogAction(int type, Object target) {
        this.kind = type;
        this.target = target;
    }

    /**
     * Passes the result, cast to Boolean, to the ResultHandler held in target.
     */
    @Override
    public final void onResult(Object result) {
        ((ResultHandler) this.target).onResult((Boolean) result);
    }

    /**
     * Copies the InputStream in target into the sink in chunks of up to 4096 bytes until the stream
     * ends.
     */
    @Override
    public final void writeTo(ByteSink sink) throws IOException {
        InputStream sourceStream = (InputStream) this.target;
        byte[] buffer = new byte[4096];
        try {
            while (true) {
                int read = sourceStream.read(buffer);
                // A return of -1 marks end of stream: the source is closed after the last chunk
                // has been written. A failed read or write closes it too.
                if (-1 == read) {
                    IoUtils.closeQuietly(sourceStream);
                    return;
                }
                // Only the count returned by read is written, so a final partial read of 100 bytes
                // writes 100 bytes, not the whole buffer.
                sink.write(buffer, 0, read);
            }
        } catch (IOException e) {
            IoUtils.closeQuietly(sourceStream);
            // The exception is rethrown after closing, so the caller still sees the failure.
            throw e;
        }
    }

    /**
     * Creates the AnimationImageFactory on first use and caches it in the factory's imageFactory
     * field, so later calls reuse the same instance.
     */
    @Override
    public final DecodedImage decode(SourceImage image, int length, QualityDetails qualityDetails, DecodeOptions options) {
        AnimatedFactoryV2Impl animatedFactoryV2Impl = (AnimatedFactoryV2Impl) this.target;
        if (animatedFactoryV2Impl.imageFactory == null) {
            BackendProvider backendProvider = new BackendProvider(animatedFactoryV2Impl);
            animatedFactoryV2Impl.imageFactory = new AnimationImageFactory(backendProvider, animatedFactoryV2Impl.bitmapFactory, animatedFactoryV2Impl.config);
        }
        AnimationImageFactory imageFactory = animatedFactoryV2Impl.imageFactory;
        Bitmap.Config config = options.bitmapConfig;
        imageFactory.getClass();
        // The decoder comes from a static field of AnimationImageFactory, not from the cached
        // instance; if it is null, decoding fails with UnsupportedOperationException before any
        // buffer handle is opened.
        FrameDecoder decoder = AnimationImageFactory.webpDecoder;
        if (decoder == null) {
            throw new UnsupportedOperationException("To encode animated webp please add the dependency to the animated-webp module");
        }
        // The handle to the image buffer is closed in the finally block, so it is released whether
        // decoding returns or throws.
        ResourceHandle handle = ResourceHandle.of(image.bufferRef);
        handle.getClass();
        try {
            BufferChunk chunk = (BufferChunk) handle.get();
            // A chunk that exposes a ByteBuffer is decoded from that buffer; otherwise decoding
            // uses the chunk's native pointer and size.
            return AnimationImageFactory.createImage(image.source, options, chunk.byteBuffer() != null ? decoder.decodeFromBuffer(chunk.byteBuffer(), options) : decoder.decodeFromPointer(chunk.nativePointer(), chunk.size(), options));
        } finally {
            handle.close();
        }
    }

    /**
     * Appends the text of three node kinds to the StringBuilder in target; any other node adds
     * nothing.
     */
    @Override
    public final void visit(int depth, org.jsoup.nodes.Node node) {
        StringBuilder text = (StringBuilder) this.target;
        // Text is appended with no separator between nodes, so visiting text nodes "a" and then
        // "b" leaves "ab" in the builder.
        if (node instanceof org.jsoup.nodes.TextNode) {
            text.append(((org.jsoup.nodes.TextNode) node).getWholeText());
        } else if (node instanceof org.jsoup.nodes.DataNode) {
            text.append(((org.jsoup.nodes.DataNode) node).getWholeData());
        } else if (node instanceof org.jsoup.nodes.CDataNode) {
            text.append(((org.jsoup.nodes.CDataNode) node).text());
        }
    }

    /**
     * Returns whatever the drag handle's performClick() reports.
     */
    @Override
    public final boolean perform(View view) {
        BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.target;
        return bottomSheetDragHandleView.performClick();
    }

    @Override
    public final WindowInsetsHolder applyWindowInsets(View view, WindowInsetsHolder insets) {
        InsetsTracker tracker = (InsetsTracker) this.target;
        tracker.getClass();
        ArrayList entries = tracker.entries;
        InsetsImpl windowInsets = insets.impl;
        // The current and the visibility-ignoring values are each built with EdgeInsets.maxOf over
        // two inset types read from the same WindowInsets.
        EdgeInsets current = EdgeInsets.maxOf(windowInsets.insets(519), windowInsets.insets(64));
        EdgeInsets stable = EdgeInsets.maxOf(windowInsets.insetsIgnoringVisibility(519), windowInsets.insetsIgnoringVisibility(64));
        // The tracker is updated only when the current or the stable value differs from what it
        // holds, so a repeat dispatch with equal insets leaves it and its entries untouched.
        if (!current.equals(tracker.insets) || !stable.equals(tracker.stableInsets)) {
            tracker.insets = current;
            tracker.stableInsets = stable;
            for (int size = entries.size() - 1; size >= 0; size--) {
                ArrayList items = ((TrackedEntry) entries.get(size)).items;
                int last = items.size() - 1;
                if (last >= 0) {
                    throw StringConcat.unexpectedEntry(last, items);
                }
            }
        }
        // The insets are returned as received, with nothing consumed.
        return insets;
    }

    /**
     * kind chooses the action: 8 launches the home app from the activity, 9 calls the settings
     * service, 10 copies a URL, 11 bookmarks the page, 14 opens location settings, and any other
     * value sends the Message in target.
     */
    @Override
    public final void execute() {
        SettingsServiceProxy proxy;
        switch (this.kind) {
            case 8:
                IntentUtils.launchPackage(SeldelinBaseApps.HOME.getPackageName(), (Activity) this.target);
                return;
            case 9:
                SettingsService settingsService = (SettingsService) this.target;
                try {
                    proxy = (SettingsServiceProxy) settingsService;
                    proxy.getClass();
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        // The interface token must be written before any arguments and match the
                        // descriptor the service checks, or the remote side rejects the call.
                        data.writeInterfaceToken("com.seldelin.home.settings.ISettingsService");
                        // Transaction 102 asks the settings service to display the quick settings
                        proxy.remote.transact(102, data, reply, 0);
                        // readException() rethrows an exception the service wrote into the reply,
                        // so a remote failure reaches the catch below.
                        reply.readException();
                        return;
                    } finally {
                        // Both parcels are recycled whether the transaction returns or throws,
                        // before the outer catch runs.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable e) {
                    // Any failure, including a ClassCastException when the service is not a
                    // SettingsServiceProxy, is logged and swallowed, so execute() returns
                    // normally.
                    BaseApplication.logError("displayQuickSettings", e);
                    return;
                }
            case 10:
                String targetUrl = (String) this.target;
                ClipboardManager clipboardManager = (ClipboardManager) BaseApplication.instance.getSystemService("clipboard");
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", targetUrl));
                IntentUtils.showToast(Toast.LENGTH_LONG, BaseApplication.instance.getString(WebStrings.web_lightning_browser_fragment_long_press_link_copy_to_clipboard_confirmation));
                return;
            case 11:
                WebBrowserFragmentNew fragment = (WebBrowserFragmentNew) this.target;
                // A null result from insertOrUpdate counts as failure and shows only the shared
                // error toast; no page image is captured then.
                Bookmark bookmark = Bookmark.insertOrUpdate(fragment.webView.getTitle(), fragment.webView.getUrl());
                if (bookmark != null) {
                    IntentUtils.showToast(Toast.LENGTH_LONG, BaseApplication.instance.getString(WebStrings.web_browser_fragment_bookmark_added));
                    View webView = fragment.webView;
                    Bitmap.Config config = Bitmap.Config.RGB_565;
                    KeyedCache bitmapCache = BitmapUtils.cache;
                    // Capture the page as a bitmap for the bookmark image
                    Bitmap bitmap = null;
                    if (webView != null) {
                        try {
                            webView.buildDrawingCache(true);
                            // The drawing cache is copied into an immutable RGB_565 bitmap before
                            // the cache is destroyed, so the copy outlives it; a null cache throws
                            // here and is logged like any other failure.
                            Bitmap copy = webView.getDrawingCache(true).copy(config, false);
                            webView.destroyDrawingCache();
                            bitmap = copy;
                        } catch (Exception e) {
                            BaseApplication.logError("BitmapHelper.getBitmapFromView", e);
                        }
                    }
                    // If capture failed, the bookmark added above is kept but gets no image task.
                    if (bitmap != null) {
                        // Saving the image is handed to BackgroundExecutor rather than done in
                        // this call.
                        BackgroundExecutor.execute("BookmarkHelper - saveBookmarkImage", new app.tasks.AppTaskRunnable(11, bitmap, bookmark), true);
                        return;
                    }
                    return;
                }
                IntentUtils.showToast(Toast.LENGTH_LONG, BaseApplication.instance.getString(SharedStrings.shared_error));
                return;
            case 14:
                Reference reference = ((CustomWebView) this.target).activityRef;
                // The activity is held through a Reference that may be absent or already cleared;
                // in either case no settings screen is opened.
                BaseActivity activity = reference != null ? (BaseActivity) reference.get() : null;
                if (activity != null) {
                    activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    return;
                }
                return;
            default:
                ((Message) this.target).sendToTarget();
                return;
        }
    }
}
