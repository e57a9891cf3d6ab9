package app.download

import android.graphics.Typeface
import androidx.emoji2.text.MetadataRepo
import java.nio.ByteBuffer

/** The emoji metadata read from a loaded emoji font. */
class ModelRepository(typeface: Typeface, buffer: ByteBuffer) {
    @JvmField
    val repo: MetadataRepo = MetadataRepo.create(typeface, buffer)
}
