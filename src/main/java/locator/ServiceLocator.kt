package locator

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.seldelin.shared.BaseApplication
import com.seldelin.shared.SeldelinBaseApps
import settings.SettingsService
import settings.SettingsServiceProxy

/** Binds the Home app's settings service and hands out its proxy while it is connected. */
object ServiceLocator {

    @Volatile
    private var service: SettingsService? = null
    private var binding = false
    private val callbacks = ArrayList<Runnable>()

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = if (binder != null) SettingsServiceProxy(binder) else null
            binding = false
            val waiting = ArrayList(callbacks)
            callbacks.clear()
            waiting.forEach { it.run() }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    /**
     * The connected service, or null. With bind, a missing connection is started; onConnected
     * then runs once it is made.
     */
    @JvmStatic
    fun getSettingsService(bind: Boolean, onConnected: Runnable?): SettingsService? {
        if (service == null && bind) {
            if (onConnected != null) {
                callbacks.add(onConnected)
            }
            if (!binding) {
                val intent = Intent(SettingsServiceProxy.DESCRIPTOR).setPackage(SeldelinBaseApps.HOME.packageName)
                binding = true
                // Without the Home app nothing binds and the panel keeps its own defaults.
                if (!BaseApplication.instance.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    binding = false
                }
            }
        }
        return service
    }
}
