package metadata

import android.net.Uri

/**
 * Set as a media item's tag, for the metadata the item itself lacks.
 */
data class MetadataExt(
    val artist: String?,
    val title: String?,
    val album: String?,
    val duration: Long?,
    val artwork: Uri?
)
