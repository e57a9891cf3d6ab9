package settings

import android.os.IBinder
import android.os.Parcel

/**
 * Client side of the Home app's settings service: each call is one transaction on [remote] under
 * the interface token. 102 shows the quick settings, 200 gives the service version, 201/202 read
 * and write the brightness, 203 gives the maximum brightness, 204/205 read and write the
 * orientation.
 */
class SettingsServiceProxy(@JvmField val remote: IBinder) : SettingsService {

    override fun asBinder(): IBinder = remote

    /** False when the service is older than the transactions this app sends. */
    fun isUpToDate(): Boolean = call(TRANSACTION_VERSION, null) >= REQUIRED_VERSION

    fun setBrightness(value: Int) {
        call(TRANSACTION_SET_BRIGHTNESS, value)
    }

    fun setOrientation(value: Int) {
        call(TRANSACTION_SET_ORIENTATION, value)
    }

    private fun call(code: Int, argument: Int?): Int {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(DESCRIPTOR)
            if (argument != null) {
                data.writeInt(argument)
            }
            // An older service does not know the code: it answers false and an empty reply.
            if (!remote.transact(code, data, reply, 0)) {
                return 0
            }
            reply.readException()
            return if (argument == null) reply.readInt() else 0
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    companion object {
        const val DESCRIPTOR = "com.seldelin.home.settings.ISettingsService"
        const val TRANSACTION_VERSION = 200
        const val TRANSACTION_SET_BRIGHTNESS = 202
        const val TRANSACTION_SET_ORIENTATION = 205
        /** The first version that answers 201 to 205. */
        const val REQUIRED_VERSION = 2
    }
}
