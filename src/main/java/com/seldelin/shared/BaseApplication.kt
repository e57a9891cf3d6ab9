package com.seldelin.shared

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.f

import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.core.DownsampleMode

import a4.e_2

import dispatch.DispatchTask

import common.BackgroundExecutor
import common.BackgroundTask
import common.CrashHandler
import common.ErrorReporter
import common.StartupCallback

import crypto.StringCipher

import g4.b_2

import callbacks.AppCallbacks

import config.AppConstants

import startup.Startup

import m9.h_2

import v5.g_2
import v5.j_2

import java.lang.reflect.InvocationTargetException

open class BaseApplication : Application(), AppCallbacks {
    val loggingEnabled = true
    val cacheEnabled = true
    var memoryClassMb = 0
    var cachedIsHome: Boolean? = null

    /**
     * Returns a mutated copy, so changing its state never affects other drawables from the same
     * resource. panelBackgroundSelectorResId starts at 0 and must be set before this is called.
     */
    fun getPanelBackgroundSelector(): Drawable {
        return instance.resources.getDrawable(panelBackgroundSelectorResId, null)
            .constantState!!.newDrawable().mutate()
    }

    /**
     * Compared once and then cached in cachedIsHome, so later reads skip the package comparison.
     */
    val isHomeApp: Boolean
        get() {
            if (cachedIsHome == null) {
                cachedIsHome = isAppPackage(SeldelinBaseApps.HOME)
            }
            return cachedIsHome!!
        }

    override fun onCreate() {
        super.onCreate()
        // Set first so the companion helpers that read instance work for the rest of onCreate.
        instance = this
        synchronized(ErrorReporter::class.java) {
            val existingHandler = Thread.getDefaultUncaughtExceptionHandler()
            // The new handler receives the previous default handler and is installed before the
            // rest of startup runs.
            val crashHandler = CrashHandler(existingHandler)
            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
            val tag = AppConstants.tag
            if (f.k() == 1) {
                BackgroundExecutor.execute("Report previous crash", DispatchTask(2), false)
            }
        }
        val executor = BackgroundExecutor.executor
        BackgroundExecutor.mainHandler = Handler(Looper.getMainLooper())
        try {
            val ai = packageManager.getPackageInfo(packageName, 0).applicationInfo!!
            // largeMemoryClass is used only when the manifest requests a large heap. Both values
            // are in megabytes.
            memoryClassMb = if ((ai.flags and ApplicationInfo.FLAG_LARGE_HEAP) == ApplicationInfo.FLAG_LARGE_HEAP) {
                (getSystemService(ACTIVITY_SERVICE) as ActivityManager).largeMemoryClass
            } else {
                (getSystemService(ACTIVITY_SERVICE) as ActivityManager).memoryClass
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Falls back to 16 MB if the app's own package info cannot be read.
            memoryClassMb = 16
        }
        val memoryClass = memoryClassMb.toLong()
        val configBuilder = e_2(this)
        configBuilder.b = h_2(cacheDir)
        // Sizes scale with the heap class. At 256 MB, c = 5 MiB × 256 = 1280 MiB, d = 256 MiB and
        // e = 128 MiB. The division truncates first, so 255 gives 127 MiB.
        configBuilder.c = 5242880L * memoryClass
        configBuilder.d = memoryClass * 1048576L
        configBuilder.e = memoryClass / 2L * 1048576L
        configBuilder.a = 3
        val config = a4.f(configBuilder)
        val builder = v5.f(this)
        builder.c = config
        builder.b = DownsampleMode.ALWAYS
        val configuration = g_2(builder)
        f6.a_2.l()
        // A repeated initialisation only logs a level-5 warning and carries on.
        if (s4.a_2.a) {
            if (g4.a_2.a.a(5)) {
                b_2.c(
                    s4.a_2::class.java.simpleName,
                    5,
                    "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!"
                )
            }
        } else {
            s4.a_2.a = true
        }
        val nativeCodeInitialized = synchronized(j6.a_2::class.java) {
            j6.a_2.a != null
        }
        // The native initializer is loaded by reflection. Any reflection failure falls back to
        // j6.a_2.q(t5.n_2()) instead of aborting startup.
        if (!nativeCodeInitialized) {
            f6.a_2.l()
            try {
                Class.forName("com.facebook.imagepipeline.nativecode.NativeCodeInitializer")
                    .getMethod("init", Context::class.java).invoke(null, this)
            } catch (e: ClassNotFoundException) {
                j6.a_2.q(t5.n_2())
            } catch (e: IllegalAccessException) {
                j6.a_2.q(t5.n_2())
            } catch (e: InvocationTargetException) {
                j6.a_2.q(t5.n_2())
            } catch (e: NoSuchMethodException) {
                j6.a_2.q(t5.n_2())
            } finally {
                f6.a_2.l()
            }
        }
        val context = applicationContext
        synchronized(j_2::class.java) {
            if (j_2.p != null && g4.a_2.a.a(5)) {
                b_2.c(
                    j_2::class.java.simpleName,
                    5,
                    "ImagePipelineFactory has already been initialized! `ImagePipelineFactory.initialize(...)` should only be called once to avoid unexpected behavior."
                )
            }
            // The factory is always replaced, even after the warning above.
            j_2.p = j_2(configuration)
        }
        f6.a_2.l()
        SimpleDraweeView.n = s4.e_2(context, 0)
        f6.a_2.l()
        f6.a_2.l()
        try {
            // Scheduling failures are swallowed so that startup still reaches Startup.init.
            BackgroundExecutor.execute("clearSharedFolderContent", BackgroundTask(0), true)
        } catch (ignored: Exception) {
        }
        Startup.init(true, StartupCallback())
    }

    companion object {
        lateinit var instance: BaseApplication

        fun getPanelBackground(): Drawable {
            return instance.resources.getDrawable(panelBackgroundResId, null)
                .constantState!!.newDrawable().mutate()
        }

        fun isAppPackage(apps: SeldelinBaseApps): Boolean {
            return apps.packageName == instance.packageName
        }

        fun logError(logMessage: String?, exception: Throwable) {
            ErrorReporter.getInstance().log(logMessage, exception)
        }

        fun reportException(exception: Exception, logMsg: String?) {
            ErrorReporter.getInstance()
                .report(exception, logMsg, exception.message, false)
        }

        var primaryColor = 0
        var lightColor = 0

        var panelBackgroundResId = 0
        var panelBackgroundSelectorResId = 0

        /**
         * Writes only when f.l() returns null and value is non-null. The encrypted string is
         * stored under "PREF_P_025", and errors are reported, not thrown.
         */
        fun storeAppString(value: String?) {
            val previous = f.l()
            if (previous == null && value != null) {
                try {
                    val cipher = StringCipher.holder.get() as StringCipher
                    val finalString = cipher.encrypt(value)
                    val edit = f.m("preferences").edit()
                    edit.putString("PREF_P_025", finalString)
                    // commit() writes synchronously on the calling thread.
                    edit.commit()
                } catch (e: Exception) {
                    reportException(e, "setAppString")
                }
            }
        }
    }
}
