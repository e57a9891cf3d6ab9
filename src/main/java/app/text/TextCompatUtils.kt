/*
 * Collects static helpers used by text and view code: trace checks and section names, clamping,
 * resource-name lookups, text layout parameters, an insets bit index, file creation and renaming,
 * jsoup parser and descendant access, byte reading, padding and line-height adjustments,
 * action-mode callback wrapping, reflective static calls and caller-frame reads. Most helpers
 * split on the SDK level, using the platform API on newer releases and a manual or reflective path
 * on older ones. The only state they share is the reflected trace method and tag, which
 * isTraceEnabled caches in companion fields the first time it runs before Android Q. Instances
 * exist only through subclasses, which implement the abstract hooks.
 */
package app.text

import app.bidi.TextParams
import app.graphics.TextCanvas
import app.tracing.TraceCheck

import android.content.Context
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.os.Trace
import android.text.InputFilter
import android.text.InputType
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.view.ActionMode
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.util.Preconditions
import androidx.core.widget.TextViewCompat

import common.StringConcat

import com.facebook.common.file.FileUtils.CreateDirectoryException
import com.facebook.common.file.FileUtils.FileDeleteException
import com.facebook.common.file.FileUtils.ParentDirNotFoundException
import com.facebook.common.file.FileUtils.RenameException

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Spliterator
import java.util.Spliterators
import java.util.stream.Stream
import java.util.stream.StreamSupport

import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.NodeIterator
import org.jsoup.parser.HtmlTreeBuilder
import org.jsoup.parser.Parser

/**
 * Abstract base whose subclasses provide filter, drawing, enable and transformation behaviour; the
 * companion members work without an instance.
 */
abstract class TextCompatUtils {

    companion object {

        /** True when text is neither null nor empty. */
        @JvmStatic
        fun hasText(text: String?): Boolean = !text.isNullOrEmpty()

        /**
         * From Q on it asks TraceCheck. Below Q it reflects Trace.TRACE_TAG_APP and the
         * isTagEnabled(long) method once, caches both, and compares the result with Boolean.TRUE,
         * so a null result counts as false. A missing field or method makes it return false. An
         * exception thrown inside isTagEnabled is rethrown as is when it is a RuntimeException,
         * otherwise wrapped in one.
         */
        @JvmStatic
        fun isTraceEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return TraceCheck.isEnabled()
            } else {
                try {
                    // Only the method is checked, and the tag is read first, so once the method is
                    // cached traceTagApp already holds the tag.
                    if (isTagEnabledMethod == null) {
                        traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                        isTagEnabledMethod = Trace::class.java.getMethod(
                            "isTagEnabled",
                            java.lang.Long.TYPE
                        )
                    }
                    return java.lang.Boolean.TRUE == isTagEnabledMethod!!.invoke(null, traceTagApp)
                } catch (e: Exception) {
                    if (e is InvocationTargetException) {
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        } else {
                            throw RuntimeException(cause)
                        }
                    }
                    return false
                }

            }
        }

        @JvmStatic
        fun beginSection(section: String) {
            // Trace.beginSection rejects names longer than 127 characters, so a 200-character name
            // is cut to its first 127.
            val name: String = if (section.length > 127) {
                section.substring(0, 127)
            } else {
                section
            }
            Trace.beginSection(name)
        }

        @JvmStatic
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            if (value < min) {
                return min
            }

            return if (value > max) max else value
        }

        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }

            return if (value > max) max else value
        }

        @JvmStatic
        fun resourceEntryName(context: Context, id: Int): String {
            return try {
                if (id != -1) {
                    context.resources.getResourceEntryName(id)
                } else {
                    "UNKNOWN"
                }
            } catch (e: Exception) {
                StringConcat.prefixed(id, "?")
            }
        }

        @JvmStatic
        fun viewResourceName(view: View): String {
            return try {
                view.context.resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                "UNKNOWN"
            }
        }

        @JvmStatic
        fun createTextParams(textView: AppCompatTextView): TextParams {
            val textParams: TextParams

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                textParams = TextParams(textView.textMetricsParams)
            } else {
                // The paint is copied, so later changes to the view's paint do not alter the
                // params.
                val copy = TextPaint(textView.getPaint())
                var textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR
                val breakStrategy = textView.getBreakStrategy()
                val hyphenationFrequency = textView.getHyphenationFrequency()
                // A password transformation forces plain LTR, whatever the layout or text
                // direction is set to.
                val directionRequest = if (textView.getTransformationMethod() is PasswordTransformationMethod) 1 else 0
                val isRtl: Boolean
                when {
                    directionRequest != 0 -> textDir = TextDirectionHeuristics.LTR

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && textView.getInputType() and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_PHONE -> {
                        val zeroDigit = DecimalFormatSymbols.getInstance(textView.getTextLocale()).digitStrings[0]
                        val digitDirectionality = Character.getDirectionality(zeroDigit.codePointAt(0)).toByte()
                        val isRtlDigit = digitDirectionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT || digitDirectionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                        textDir = if (isRtlDigit) TextDirectionHeuristics.RTL else TextDirectionHeuristics.LTR
                    }
                    else -> {
                        // Only the INHERIT and FIRST_STRONG cases below read this flag.
                        isRtl = textView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                        // FIRST_STRONG_LTR keeps the first-strong LTR default, while INHERIT and
                        // FIRST_STRONG follow the layout direction (first-strong RTL for RTL).
                        when (textView.getTextDirection()) {
                            View.TEXT_DIRECTION_ANY_RTL -> textDir = TextDirectionHeuristics.ANYRTL_LTR
                            View.TEXT_DIRECTION_LTR -> textDir = TextDirectionHeuristics.LTR
                            View.TEXT_DIRECTION_RTL -> textDir = TextDirectionHeuristics.RTL
                            View.TEXT_DIRECTION_LOCALE -> textDir = TextDirectionHeuristics.LOCALE
                            View.TEXT_DIRECTION_FIRST_STRONG_LTR -> {
                            }
                            View.TEXT_DIRECTION_FIRST_STRONG_RTL -> textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL
                            else -> if (isRtl) {

                                textDir =
                                        TextDirectionHeuristics.FIRSTSTRONG_RTL
                            }
                        }
                    }
                }
                textParams =
                        TextParams(copy, textDir, breakStrategy, hyphenationFrequency)
            }
            return textParams
        }

        // Maps a single type bit to its bit position
        @JvmStatic
        fun insetsTypeIndex(type: Int): Int {
            return when (type) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                512 -> 9
                else -> throw IllegalArgumentException(StringConcat.prefixed(type, "type needs to be >= FIRST and <= LAST, type="))
            }
        }

        @JvmStatic
        fun ensureDirectory(file: File) {
            if (file.exists()) {
                if (file.isDirectory) {
                    return
                } else if (!file.delete()) {
                    throw CreateDirectoryException(
                        file.absolutePath,
                        FileDeleteException(file.absolutePath)
                    )
                }
            }
            val mkdirs = file.mkdirs()
            if (!mkdirs && !file.isDirectory) {
                throw CreateDirectoryException(file.absolutePath)
            }
        }

        @JvmStatic
        fun parserFor(node: Node): Parser {
            val document: Document? = node.ownerDocument()
            if (document != null) {
                return document.parser()
            }
            return Parser(HtmlTreeBuilder())
        }

        // Reads byteCount bytes as an unsigned integer, little- or big-endian
        @JvmStatic
        fun readInt(stream: InputStream, byteCount: Int, littleEndian: Boolean): Int {
            var result = 0
            for (index in 0 until byteCount) {
                val read = stream.read()
                if (read == -1) {
                    throw IOException("no more bytes")
                }
                val part: Int
                if (littleEndian) {
                    part = (read and 0xff) shl (index * 8)
                } else {
                    result = result shl 8
                    part = read and 0xff
                }
                result = result or part
            }
            return result
        }

        @JvmStatic
        fun renameFile(source: File, target: File) {
            target.delete()
            if (!source.renameTo(target)) {
                val cause: IOException? = if (target.exists()) {
                    FileDeleteException(target.absolutePath)
                } else if (!source.parentFile.exists()) {
                    ParentDirNotFoundException(source.absolutePath)
                } else if (!source.exists()) {
                    FileNotFoundException(source.absolutePath)
                } else {
                    null
                }
                throw RenameException(
                    "Unknown error renaming " + source.absolutePath + " to " + target.absolutePath,
                    cause
                )
            }
        }

        @JvmStatic
        fun setFirstLineTopPadding(textView: TextView, paddingTopPx: Int) {
            Preconditions.checkArgumentNonnegative(paddingTopPx)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TextViewCompat.setFirstBaselineToTopHeight(textView, paddingTopPx)
            } else {
                val paintFm = textView.getPaint().getFontMetricsInt()
                val fontTopPx = if (textView.getIncludeFontPadding()) paintFm.top else paintFm.ascent
                if (paddingTopPx > Math.abs(fontTopPx)) {
                    textView.setPadding(
                        textView.getPaddingLeft(),
                        paddingTopPx + fontTopPx,
                        textView.getPaddingRight(),
                        textView.getPaddingBottom()
                    )
                }
            }
        }

        @JvmStatic
        fun setLastLineBottomPadding(textView: TextView, paddingBottomPx: Int) {
            Preconditions.checkArgumentNonnegative(paddingBottomPx)
            val paintFm = textView.getPaint().getFontMetricsInt()
            val fontBottomPx = if (textView.getIncludeFontPadding()) paintFm.bottom else paintFm.descent
            if (paddingBottomPx > Math.abs(fontBottomPx)) {
                textView.setPadding(
                    textView.getPaddingLeft(),
                    textView.getPaddingTop(),
                    textView.getPaddingRight(),
                    paddingBottomPx - fontBottomPx
                )
            }
        }

        @JvmStatic
        fun setLineHeight(textView: TextView, lineHeightPx: Int) {
            Preconditions.checkArgumentNonnegative(lineHeightPx)
            val paintLineHeight = textView.getPaint().getFontMetricsInt(null)
            if (lineHeightPx != paintLineHeight) {
                textView.setLineSpacing((lineHeightPx - paintLineHeight).toFloat(), 1f)
            }
        }

        @JvmStatic
        fun streamDescendants(node: Element, cn: Class<*>): Stream<*> {
            return StreamSupport.stream(Spliterators.spliteratorUnknownSize
                (NodeIterator(node, cn as Class<Node>), Spliterator.NONNULL or Spliterator.DISTINCT or Spliterator.ORDERED),
                false)
        }

        @JvmStatic
        fun unwrapActionModeCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
            return if (callback is ActionModeCallbackWrapper && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                callback.wrappedCallback
            } else {
                callback
            }
        }

        @JvmStatic
        fun wrapActionModeCallback(callback: ActionMode.Callback?, textView: TextView): ActionMode.Callback? {
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 26 && sdk <= 27 && callback !is ActionModeCallbackWrapper && callback != null) {
                return ActionModeCallbackWrapper(callback, textView)
            }
            return callback
        }

        /**
         * Reflected Trace.isTagEnabled, null until the first isTraceEnabled call below Q. Once
         * set, traceTagApp has also been read.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        @Volatile
        @JvmField
        var traceEnabled: Boolean = false

        /**
         * Value of Trace.TRACE_TAG_APP read by reflection. It stays 0 until isTraceEnabled caches
         * it.
         */
        @JvmField
        var traceTagApp: Long = 0

        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun invokeStaticMethod(
                cls: Class<*>,
                methodName: String,
                vararg args: BookmarkFragmentHelper
        ): Any? {
            val types = args.map { it.type as Class<*> }.toTypedArray()
            val values = args.map { it.value }.toTypedArray()

            return cls.getDeclaredMethod(methodName, *types).invoke(null, *values)
        }

        @JvmStatic
        fun logCallerLocation() {
            // Frame 0 of a new Throwable is this method, so frame 1 belongs to its caller.
            // fileName can be null when the class has no source information.
            val caller = Throwable().stackTrace[1]
            val callerFile = caller.fileName
            val callerLineNum = caller.lineNumber
        }

        @JvmStatic
        fun logCallerMethod() {
            // Reads the same caller frame as logCallerLocation, and also its method name.
            val caller = Throwable().stackTrace[1]
            val callerFile = caller.fileName
            val callerLineNum = caller.lineNumber
            val callerMethod = caller.methodName
        }
    }

    /**
     * Receives the current filter array and returns the array to use in its place.
     */
    abstract fun applyFilters(filters: Array<InputFilter>): Array<InputFilter>
    abstract fun isSupported(): Boolean
    abstract fun drawText(canvas: TextCanvas, start: Float, bottom: Float)
    abstract fun setEnabled(enabled: Boolean)
    abstract fun setInitialized(initialized: Boolean)
    /**
     * Returns the transformation to use in place of the one given.
     */
    abstract fun wrapTransformation(transform: TransformationMethod): TransformationMethod
}
