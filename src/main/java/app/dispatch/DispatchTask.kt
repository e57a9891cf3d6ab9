/*
 * Packs up to three untyped arguments and an integer kind into one Runnable, so several unrelated
 * deferred jobs can be posted through a single class. run() switches on kind, casts first, second
 * and third to the types that branch expects, and performs one action. The actions are: reporting
 * an emoji config failure, ending a view transition, handling a finished download, setting a
 * bitmap, showing a link long-press dialog, posting a favicon load, or writing an encoded image to
 * a disk cache. A caller must pass arguments in the order and types the chosen kind casts to, or
 * run() throws ClassCastException.
 */
package app.dispatch

import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.facebook.cache.common.CacheKey
import app.callbacks.MultiCallback
import common.ConfigFlags
import app.dialogs.DialogActionListener
import app.dialogs.DialogClickListener
import app.diskcache.DiskCacheWriter
import app.download.DownloadHelper
import com.facebook.imagepipeline.image.EncodedImage
import app.support.IoUtils
import results.SearchResult
import app.search.FaviconLoadTask
import app.search.SearchResultViewHolder
import app.search.UrlActionTask
import common.ErrorReporter
import app.shared.R
import common.ActivityUtils
import dialogs.DialogAction
import com.seldelin.shared.BaseApplication
import com.seldelin.web.fragments.WebBrowserFragmentNew
import com.facebook.drawee.view.SimpleDraweeView
import common.DialogUtils
import java.util.concurrent.ThreadPoolExecutor

class DispatchTask(first: Any?, second: Any?, third: Any?, kind: Int) : Runnable {
    /**
     * first, second and third have no fixed meaning; the branch picked by kind gives them one, and
     * any kind outside 0 to 5 falls to the disk-cache write.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val kind: Int

    init {
        this.first = first
        this.second = second
        this.third = third
        this.kind = kind
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                val request = this.first as EmojiLoadRequest
                val callback = this.second as MultiCallback
                val executor = this.third as ThreadPoolExecutor
                // Any Throwable from building the config, including the one thrown when none is
                // returned, goes to the callback, and the executor is then shut down so it accepts
                // no further tasks.
                try {
                    val config = androidx.emoji2.text.DefaultEmojiCompatConfig.create(request.context)
                    if (config === null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    return
                } catch (th: Throwable) {
                    callback.onFailed(th)
                    executor.shutdown()
                    return
                }
            }
            1 -> {
                val viewGroup = this.first as ViewGroup
                // The child, which may be null, is passed straight to ViewGroup.endViewTransition
                // once the group is cast.
                val view = this.second as View?
                viewGroup.endViewTransition(view)
                return
            }
            2 -> {
                var downloadId: Long
                val downloadHelper = this.first as DownloadHelper
                val intent = this.second as Intent
                val context = this.third as Context
                var cursor: Cursor? = null
                try {
                    // A missing extra falls back to -1 as the id to filter by.
                    downloadId = intent.getLongExtra("extra_download_id", -1L)
                    val query = DownloadManager.Query()
                    query.setFilterById(downloadId)
                    cursor = (downloadHelper.downloadManager as DownloadManager).query(query)
                    // Only the first row is read, since the query filters by a single id.
                    if (cursor!!.moveToFirst()) {
                        val statusInt = cursor.getInt(cursor.getColumnIndexOrThrow("status"))
                        // Status 8 is DownloadManager.STATUS_SUCCESSFUL and 16 is STATUS_FAILED;
                        // pending, running or paused rows trigger neither callback.
                        if (statusInt == 8) {
                            downloadHelper.onDownloadSucceeded(context, cursor, downloadId)
                        } else if (statusInt == 16) {
                            downloadHelper.onDownloadFailed(context, cursor, downloadId)
                        }
                    }
                } catch (e: Exception) {
                    // Any failure, such as a missing status column, is reported under a fixed tag
                    // instead of being rethrown, and finally still closes the cursor, which stays
                    // null if the query itself failed.
                    e.message
                    ErrorReporter.getInstance()
                    ErrorReporter.reportException("DownloadManagerHelper.onDownloadComplete", e)
                } finally {
                    IoUtils.closeQuietly(cursor)
                }
                return
            }
            3 -> {
                val uri = this.first as String?
                val simpleDraweeView = this.second as SimpleDraweeView
                val bitmap = this.third as Bitmap?
                if (uri === simpleDraweeView.tag) {
                    // The tag is compared by reference, not equals, so the bitmap is set only when
                    // the view's tag is the very same String instance passed as first.
                    simpleDraweeView.setImageBitmap(bitmap)
                }
                return
            }
            4 -> {
                val webBrowserFragmentNew = this.first as WebBrowserFragmentNew?
                val message = this.second as String?
                val url = this.third as String?
                val activity: FragmentActivity? = webBrowserFragmentNew!!.activity
                // All three actions are built for the same fragment and url before the activity
                // check, so they are simply dropped when no dialog is shown.
                val copyAction = DialogAction(10, url)
                val downloadAction = UrlActionTask(webBrowserFragmentNew, url, 1)
                val openAction = UrlActionTask(webBrowserFragmentNew, url, 2)
                val copyText = BaseApplication.instance.getString(app.web.R.string.web_lightning_browser_fragment_long_press_link_copy_to_clipboard)
                val downloadText = BaseApplication.instance.getString(app.web.R.string.web_lightning_browser_fragment_download)
                val openText = BaseApplication.instance.getString(R.string.shared_open)
                if (!ActivityUtils.isUnavailable(activity)) {
                    // The layout variant follows the current orientation, and the title view is
                    // hidden so only the message and three buttons show.
                    val view = LayoutInflater.from(activity).inflate(if (ConfigFlags.isPortrait()) R.layout.shared_dialog_three_buttons_natural_portrait else R.layout.shared_dialog_three_buttons_natural_landscape, null as ViewGroup?)
                    val panel = view.findViewById<View>(R.id.shared_dialog_three_buttons_panel)
                    panel.setBackgroundDrawable(BaseApplication.getPanelBackground())
                    view.findViewById<TextView>(R.id.shared_dialog_three_buttons_title).visibility = View.GONE
                    val dialog: Dialog = DialogUtils.wrapInDialog(activity, view, true, false)
                    val messageView = view.findViewById<TextView>(R.id.shared_dialog_three_buttons_message)
                    // A scrolling movement method lets a long message scroll inside its TextView.
                    messageView.movementMethod = ScrollingMovementMethod()

                    DialogUtils.setMessageText(messageView, message)
                    // Clicks on the background area go to a DialogClickListener bound to this
                    // dialog.
                    view.findViewById<View>(R.id.shared_dialog_three_buttons_background).setOnClickListener(DialogClickListener(dialog, 2))
                    val copyButton = view.findViewById<Button>(R.id.shared_dialog_three_buttons_button_one)
                    copyButton.setBackgroundDrawable(BaseApplication.instance.panelBackgroundSelector)
                    // Each button gets its own DialogActionListener over the same dialog, in the
                    // order copy, download, open.
                    copyButton.setOnClickListener(DialogActionListener(dialog, copyAction))
                    copyButton.text = copyText
                    val downloadButton = view.findViewById<Button>(R.id.shared_dialog_three_buttons_button_two)
                    downloadButton.setBackgroundDrawable(BaseApplication.instance.panelBackgroundSelector)
                    downloadButton.setOnClickListener(DialogActionListener(dialog, downloadAction))
                    downloadButton.text = downloadText
                    val openButton = view.findViewById<Button>(R.id.shared_dialog_three_buttons_button_three)
                    openButton.setBackgroundDrawable(BaseApplication.instance.panelBackgroundSelector)
                    openButton.setOnClickListener(DialogActionListener(dialog, openAction))
                    openButton.text = openText
                    dialog.show()
                }
                return
            }
            5 -> {
                val url = this.first as String
                val searchResultViewHolder = this.second as SearchResultViewHolder
                val searchResult = this.third as SearchResult?
                if (url == searchResultViewHolder.faviconUrl) {
                    // Reached only while the holder's faviconUrl still equals this url; otherwise
                    // the task ends without work.
                    val file = MultiCallback.fileFor(url)
                    // Posting to the favicon view queues the load on that view's thread, with the
                    // file MultiCallback.fileFor returns for the url.
                    searchResultViewHolder.faviconView.post(FaviconLoadTask(url, searchResultViewHolder, file, searchResult))
                    return
                }
                return
            }
            else -> {
                val writer = this.first as DiskCacheWriter
                val key = this.second as CacheKey
                val image = this.third as EncodedImage?
                val stagingArea = writer.stagingArea
                // finally removes the key and image from the staging area and closes the image
                // whether or not the write throws, so a failed write neither leaves the entry
                // staged nor keeps the image open.
                try {
                    writer.write(key, image)
                } finally {
                    stagingArea.remove(key, image!!)
                    image.close()
                }
                return
            }
        }
    }
}
