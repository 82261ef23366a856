package media.mapper

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import metadata.MetadataExt
import player.MediaItemSource

fun MediaItemSource.toMediaMetadataCompat(): MediaMetadataCompat {
    // The playback tag supplies the values the media item's own metadata lacks
    val ext = mediaItem.playbackProperties?.tag as MetadataExt?
    val mm = mediaItem.mediaMetadata

    return MediaMetadataCompat.Builder().apply {
        putString(MediaMetadataCompat.METADATA_KEY_ARTIST, (mm.artist ?: ext?.artist).toString())
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, (mm.title ?: ext?.title).toString())
        putString(MediaMetadataCompat.METADATA_KEY_ALBUM, (mm.albumTitle ?: ext?.album).toString())
        putString(MediaMetadataCompat.METADATA_KEY_GENRE, mm.genre.toString())
        // Only the tag supplies duration; -1 when the tag or its duration is missing.
        putLong(
            MediaMetadataCompat.METADATA_KEY_DURATION,
            ext?.duration ?: -1L
        )
        (mm.artworkUri ?: ext?.artwork)?.let {
            // Set only when the item or the tag has artwork; the item's URI takes precedence.
            putString(MediaMetadataCompat.METADATA_KEY_ART_URI, it.toString())
        }
        // No rating key is written when the item has no user rating.
        RatingCompat.fromRating(mm.userRating)?.let {
            putRating(MediaMetadataCompat.METADATA_KEY_RATING, it)
        }
    }.build()
}
