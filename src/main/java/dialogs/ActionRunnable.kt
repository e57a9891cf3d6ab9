/*
 * Runs one of several UI actions picked by actionType, casting the untyped argument and target to
 * whatever objects that action needs. The same object can also act as a stream writer, copying a
 * StreamSource into a sink, and as an observer that refreshes a search adapter. Type 0 opens the
 * overlay-permission screen, and type 1 opens a finished download in a companion app chosen by
 * file format. Every other type, including the 4 set by the secondary constructor, enqueues a URL
 * download. The caller must pair each type with matching argument and target objects, or the casts
 * throw ClassCastException. No other state is kept, and each call reads the three constructor
 * values again.
 */
package dialogs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.download.DownloadSuccessEvent
import app.download.DownloadHelper
import app.search.SearchResultsAdapter
import callbacks.StreamWriter
import com.seldelin.shared.BaseApplication
import com.seldelin.shared.SeldelinBaseApps
import com.seldelin.shared.io.format.EBook
import com.seldelin.shared.io.format.Image
import com.seldelin.shared.io.format.Video
import com.seldelin.web.fragments.WebBrowserFragmentNew
import com.seldelin.web.fragments.WebSearchInternetFragment
import common.DialogUtils
import common.StreamCopyTask
import common.IntentUtils
import selector.SelectorApp
import shared.R
import source.StreamSource
import java.io.IOException
import java.io.OutputStream
import java.util.Objects

/**
 * ActionRunnable is a multi-purpose helper class whose action is selected by [actionType]:
 * opening the overlay permission settings, opening a downloaded file, or reporting a failed download.
 * It also serves as a stream writer and as an observer that refreshes search results.
 */
open class ActionRunnable(
    @JvmField val actionType: Int,
    @JvmField val argument: Any?,
    @JvmField val target: Any?
) : Action, Observer<Any?>, StreamWriter {

    // Used to enqueue the download of the given URL and report it when it cannot be downloaded.
    constructor(url: String?, activity: Activity?) : this(
        4,
        url,
        activity
    )

    /**
     * Needs argument to be a StreamSource and target a StreamCopyTask. It opens the source's input
     * and hands both streams to the task's copier, which does the actual copying.
     */
    @Throws(IOException::class)
    override fun writeTo(sink: OutputStream) {
        // The nullable cast lets a null argument through, so a null source fails later at the !!
        // below with a NullPointerException. A source whose openInputStream returns null raises
        // IllegalStateException instead.
        val source = argument as StreamSource?
        val task = target as StreamCopyTask
        val input = source!!.openInputStream() ?: throw IllegalStateException("Required value was null.")
        task.copier.copy(input, sink)
    }

    // Refreshes the search results once the fragment is at least started.
    override fun onChanged(t: Any?) {
        // The fragment is used only for its lifecycle state. The non-null cast throws if argument
        // is null or is another type.
        val fragment = argument as WebSearchInternetFragment
        val adapter = target as SearchResultsAdapter?
        val success = t as Boolean?
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // The adapter is notified only when the fragment is STARTED or RESUMED. Changes that
            // arrive while it is stopped are not shown until a later change arrives while it is
            // started. Target must be non-null whenever that state is reached.
            adapter!!.notifyDataSetChanged()
        }
    }

    // Main action method for all use-cases.
    override fun run() {
        // Dispatches on actionType. Only 0 and 1 have their own branches, so any other value, such
        // as 4, runs the download branch.
        when (actionType) {
            0 -> {
                // Opening the overlay permission settings for the home app.
                val selectorApp = argument as SelectorApp
                val activity: Activity = target as Activity
                // The package placed in the URI is the home app's, taken from
                // SeldelinBaseApps.HOME, not one read from the SelectorApp argument.
                val packageName: String = SeldelinBaseApps.HOME.getPackageName()
                // The first attempt targets one package through a package: data URI. If starting
                // it throws, for example because no activity handles that data, the catch sends
                // the same action with no data.
                try {
                    // Attempt to open the overlay permission settings for the home app's package.
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    intent.data = Uri.parse("package:$packageName")
                    // NEW_TASK is added so the settings screen starts in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                } catch (ignored: Exception) {
                    // In case the initial request fails, launch overlay permission settings screen.
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    // The fallback has no package URI, so it opens the general overlay-permission
                    // screen. If this start also throws, the exception leaves run().
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                }
            }

            1 -> {
                // Opening a downloaded file. This action opens the downloaded file in the Photos or Leisures app
                // based on the file type (Image, Video, E-Book, Document).
                val webBrowserFragment = argument as WebBrowserFragmentNew
                val successEvent = target as DownloadSuccessEvent
                // The success event's format decides which companion app and intent are used.
                // Image and Video go to Photos, EBook goes to Leisures, and all other formats go
                // to the Photos document opener.
                val format = successEvent.format
                val title: String? = successEvent.title
                val destinationUri: Uri? = successEvent.destinationUri
                when (format) {
                    is com.seldelin.shared.io.format.Image -> {
                        val activity: Activity = webBrowserFragment.requireActivity()
                        val mimeTypeStr: String? = format.getMimeType()
                        // With a null destinationUri nothing happens in this branch; the same
                        // holds for the video and e-book branches.
                        if (destinationUri != null) {
                            val type = SeldelinBaseApps.PHOTOS
                            // If Photos is not installed, its store page is opened and the file is
                            // not shown.
                            if (IntentUtils.isInstalled(type.getPackageName())) {
                                val intent = type.createIntent(
                                    "com.seldelin.intent.action.photos.gallery.view"
                                )
                                intent.putExtra(
                                    "com.seldelin.intent.extra.photos.gallery.view.media.uri",
                                    destinationUri
                                )
                                intent.putExtra(
                                    "com.seldelin.intent.extra.photos.gallery.view.media.mimeType",
                                    mimeTypeStr
                                )
                                intent.putExtra(
                                    "com.seldelin.intent.extra.photos.gallery.view.media.display_name",
                                    title
                                )
                                // Assigning flags replaces any flags createIntent may have set,
                                // leaving only NO_ANIMATION.
                                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                                activity.startActivity(intent)
                            } else {
                                IntentUtils.openInStore(
                                    type.getPackageName(),
                                    null
                                )
                            }
                        }
                    }

                    is com.seldelin.shared.io.format.Video -> {
                        val fragmentActivity: Activity = webBrowserFragment.requireActivity()
                        val videoMimeTypeStr: String? = format.getMimeType()
                        if (destinationUri != null) {
                            val type = SeldelinBaseApps.PHOTOS
                            if (IntentUtils.isInstalled(type.getPackageName())) {
                                val intent = type.createIntent(
                                    "com.seldelin.intent.action.photos.gallery.view"
                                )
                                intent.putExtra(
                                    "com.seldelin.intent.extra.photos.gallery.view.media.uri",
                                    destinationUri
                                )
                                // Same intent as the image branch plus a boolean extra set to
                                // true, which is the only difference between the two payloads.
                                intent.putExtra(
                                    "com.seldelin.intent.extra.photos.gallery.view.file.type.video",
                                    true
                                )
                                intent.putExtra(
                                    "com.seldelin.intent.extra.photos.gallery.view.media.mimeType",
                                    videoMimeTypeStr
                                )
                                intent.putExtra(
                                    "com.seldelin.intent.extra.photos.gallery.view.media.display_name",
                                    title
                                )
                                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                                fragmentActivity.startActivity(intent)
                            } else {
                                IntentUtils.openInStore(
                                    type.getPackageName(),
                                    null
                                )
                            }
                        }
                    }

                    is EBook -> {
                        val context: Context = webBrowserFragment.requireActivity()
                        if (destinationUri != null) {
                            val type = SeldelinBaseApps.LEISURES
                            // packageName here is the same value the other branches read through
                            // getPackageName().
                            if (IntentUtils.isInstalled(type.packageName)) {
                                // Unlike the gallery intents, this names an explicit activity
                                // built from the Leisures package name plus a fixed class suffix.
                                val intent = type.createIntent(
                                    "com.seldelin.intent.action.book.open",
                                    type.packageName + ".fbreader.LeisureBookReaderActivity"
                                )
                                intent.putExtra(
                                    "com.seldelin.intent.extra.book.uri",
                                    destinationUri
                                )
                                intent.putExtra("com.seldelin.intent.extra.book.name", title)
                                // The book id extra is always 0L.
                                intent.putExtra("com.seldelin.intent.extra.book.id", 0L)
                                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                                context.startActivity(intent)
                            } else {
                                IntentUtils.openInStore(
                                    type.packageName,
                                    null
                                )
                            }
                        }
                    }

                    else -> {
                        if (destinationUri != null) {
                            // ComponentActivity is needed here because this branch starts the
                            // activity for a result.
                            val componentActivity: ComponentActivity = webBrowserFragment.requireActivity()
                            // The event's media type, not its format, is sent as the document
                            // MIME type extra.
                            val mimeTypeString: String? = successEvent.mediaType
                            val type = SeldelinBaseApps.PHOTOS
                            if (IntentUtils.isInstalled(type.getPackageName())) {
                                val intent = type.createIntent(
                                    "com.seldelin.intent.action.document.open",
                                    "com.seldelin.photos.DocumentOpenerActivity"
                                )
                                intent.putExtra(
                                    "com.seldelin.intent.extra.document.open.uri",
                                    destinationUri
                                )
                                intent.putExtra(
                                    "com.seldelin.intent.extra.document.open.mimeType",
                                    mimeTypeString
                                )
                                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                                // With request code 1, the result is delivered to the activity's
                                // onActivityResult, not back to this object.
                                componentActivity.startActivityForResult(
                                    intent,
                                    1
                                )
                            } else {
                                IntentUtils.openInStore(
                                    type.getPackageName(),
                                    null
                                )
                            }
                            Objects.toString(destinationUri)
                        } else {
                            Objects.toString(successEvent.localUri)
                        }
                    }
                }
            }
            else -> {
                // Enqueuing the download of a URL and reporting a failed one.
                val activity = target as Activity?
                val url = argument as String?
                if (DownloadHelper.getInstance(activity).enqueue(url) == -2L
                ) {
                    // Only -2, a URL that cannot be downloaded, shows the error, with the URL on
                    // a second line. A download id does nothing more.
                    DialogUtils.showNotice(
                        BaseApplication.instance
                            .getString(R.string.shared_download_error_of) + "\n" + url,
                        activity
                    )
                }
            }
        }
    }
}
