/*
 * Copies an input stream fully into an output stream through Copier, leaving both streams open.
 */
package common

import java.io.InputStream
import java.io.OutputStream

/** Copies streams with its copier. */
class StreamCopyTask {
    @JvmField
    val copier = Copier()

    class Copier {
        fun copy(input: InputStream, output: OutputStream) {
            input.copyTo(output)
        }
    }
}
