package callbacks

import sink.ByteSink
import java.io.IOException

/** Writes a stream's content into a sink. */
interface StreamWriter {
    @Throws(IOException::class)
    fun writeTo(sink: ByteSink)
}
