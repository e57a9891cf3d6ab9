package source

import java.io.IOException
import java.io.InputStream

/** Something whose content can be read as a stream. */
interface StreamSource {
    @Throws(IOException::class)
    fun openInputStream(): InputStream?
}
