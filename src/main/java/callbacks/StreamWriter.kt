package callbacks

import java.io.IOException
import java.io.OutputStream

/** Writes a stream's content into a sink. */
interface StreamWriter {
    @Throws(IOException::class)
    fun writeTo(sink: OutputStream)
}
