/*
 * Sets up process-wide state when the application starts. It stores itself in a static instance
 * that the companion helpers read, installs a crash handler, sizes the Fresco disk cache from the
 * heap memory class, and starts background work. Activities write the shared colors and panel
 * drawable resource ids into the companion fields, and the drawable getters read them later. The
 * package-name check behind isHomeApp is evaluated once and then cached. The error helpers forward
 * to ErrorReporter, and storeAppString writes an encrypted value only while none is stored.
 */
package com.seldelin.shared

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import common.StorageUtils

import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.core.DownsampleMode

import com.facebook.cache.disk.DiskCacheConfig

import dispatch.DispatchTask

import common.BackgroundExecutor
import common.BackgroundTask
import common.CrashHandler
import common.ErrorReporter
import common.StartupCallback

import crypto.StringCipher

import com.facebook.drawee.backends.pipeline.Fresco

import callbacks.AppCallbacks

import config.AppConstants

import startup.Startup

import com.facebook.imagepipeline.core.ImagePipelineConfig


import java.lang.reflect.InvocationTargetException

open class BaseApplication : Application(), AppCallbacks {
    val loggingEnabled = true
    val cacheEnabled = true
    var memoryClassMb = 0
    /**
     * Null means not yet computed; isHomeApp fills it on the first read.
     */
    var cachedIsHome: Boolean? = null

    /**
     * Reads panelBackgroundSelectorResId, which stays 0 until an activity sets it.
     * newDrawable().mutate() returns a copy whose state can change without affecting other
     * drawables that share the resource's constant state.
     */
    fun getPanelBackgroundSelector(): Drawable {
        return instance.resources.getDrawable(panelBackgroundSelectorResId, null)
            .constantState!!.newDrawable().mutate()
    }

    val isHomeApp: Boolean
        get() {
            if (cachedIsHome == null) {
                cachedIsHome = isAppPackage(SeldelinBaseApps.HOME)
            }
            return cachedIsHome!!
        }

    override fun onCreate() {
        super.onCreate()
        // Assigned first, because the companion helpers and isAppPackage read instance, and they
        // would throw before it is set.
        instance = this
        synchronized(ErrorReporter::class.java) {
            val existingHandler = Thread.getDefaultUncaughtExceptionHandler()
            // The new handler is given the previous default handler.
            val crashHandler = CrashHandler(existingHandler)
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
            val tag = AppConstants.tag
            // A stored crash state of 1 schedules a report task for the previous run.
            if (StorageUtils.getCrashState() == 1) {
                BackgroundExecutor.execute("Report previous crash", DispatchTask(2), false)
            }
        }
        val executor = BackgroundExecutor.executor
        BackgroundExecutor.mainHandler = Handler(Looper.getMainLooper())
        try {
            val ai = packageManager.getPackageInfo(packageName, 0).applicationInfo!!
            // A large-heap flag in the manifest selects largeMemoryClass, otherwise memoryClass;
            // both are in megabytes.
            memoryClassMb = if ((ai.flags and ApplicationInfo.FLAG_LARGE_HEAP) == ApplicationInfo.FLAG_LARGE_HEAP) {
                (getSystemService(ACTIVITY_SERVICE) as ActivityManager).largeMemoryClass
            } else {
                (getSystemService(ACTIVITY_SERVICE) as ActivityManager).memoryClass
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails, 16 MB is used, which gives disk caches of 80, 16 and 8
            // MiB.
            memoryClassMb = 16
        }
        val memoryClass = memoryClassMb.toLong()
        val configBuilder = DiskCacheConfig.newBuilder(this)
        configBuilder.setBaseDirectoryPath(cacheDir)
        // Sizes scale with the heap class. At 256 MB, the cache is 5 MiB × 256 = 1280 MiB, 256 MiB
        // on low and 128 MiB on very low disk space. The division truncates first, so 255 gives
        // 127 MiB.
        configBuilder.setMaxCacheSize(5242880L * memoryClass)
        configBuilder.setMaxCacheSizeOnLowDiskSpace(memoryClass * 1048576L)
        configBuilder.setMaxCacheSizeOnVeryLowDiskSpace(memoryClass / 2L * 1048576L)
        configBuilder.setVersion(3)
        val config = configBuilder.build()
        val builder = ImagePipelineConfig.newBuilder(this)
        builder.setMainDiskCacheConfig(config)
        builder.setDownsampleMode(DownsampleMode.ALWAYS)
        Fresco.initialize(this, builder.build())
        try {
            // Failures while scheduling this task are swallowed, so startup continues.
            BackgroundExecutor.execute("clearSharedFolderContent", BackgroundTask(0), true)
        } catch (ignored: Exception) {
        }
        Startup.init(true, StartupCallback())
    }

    companion object {
        /**
         * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: BaseApplication

        @JvmStatic
        fun getPanelBackground(): Drawable {
            return instance.resources.getDrawable(panelBackgroundResId, null)
                .constantState!!.newDrawable().mutate()
        }

        @JvmStatic
        fun isAppPackage(apps: SeldelinBaseApps): Boolean {
            // True when this process's package name equals the one held by the given entry.
            return apps.packageName == instance.packageName
        }

        @JvmStatic
        fun logError(logMessage: String?, exception: Throwable) {
            ErrorReporter.getInstance().log(logMessage, exception)
        }

        @JvmStatic
        fun reportException(exception: Exception, logMsg: String?) {
            // The exception's own message is passed as well as logMsg.
            ErrorReporter.getInstance()
                .report(exception, logMsg, exception.message, false)
        }

        /** DispatchRunnable kind 12 hands a suite app's remote service state here; it is not kept. */
        @JvmStatic
        fun applyRemoteState(state: Any?) {
        }

        /**
         * Zero until WebActivity.onCreate derives them from the theme; lightColor is primaryColor
         * blended 80% toward white.
         */
        @JvmField
        var primaryColor = 0
        @JvmField
        var lightColor = 0

        @JvmField
        var panelBackgroundResId = 0
        @JvmField
        var panelBackgroundSelectorResId = 0

        /**
         * Writes only when StorageUtils.getAppString() returns null and value is non-null. The
         * encrypted string is stored under "PREF_P_025", and errors are reported, not thrown.
         */
        @JvmStatic
        fun storeAppString(value: String?) {
            val previous = StorageUtils.getAppString()
            if (previous == null && value != null) {
                try {
                    val cipher = StringCipher.holder.get() as StringCipher
                    val finalString = cipher.encrypt(value)
                    val edit = StorageUtils.getPreferences("preferences").edit()
                    edit.putString("PREF_P_025", finalString)
                    // commit writes synchronously, and the result it returns is not checked.
                    edit.commit()
                } catch (e: Exception) {
                    reportException(e, "setAppString")
                }
            }
        }
    }
}
