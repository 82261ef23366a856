package media.mapper

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import com.google.android.exoplayer2.HeartRating
import com.google.android.exoplayer2.PercentageRating
import com.google.android.exoplayer2.StarRating
import com.google.android.exoplayer2.ThumbRating
import metadata.MetadataExt
import player.MediaItemSource

fun MediaItemSource.toMediaMetadataCompat(): MediaMetadataCompat {
    // The playback tag supplies the values the media item's own metadata lacks
    val ext = mediaItem.playbackProperties?.tag as MetadataExt?
    val mm = mediaItem.mediaMetadata

    return MediaMetadataCompat.Builder().apply {
        // A value that neither the item nor the tag has leaves its key unset.
        (mm.artist ?: ext?.artist)?.let { putString(MediaMetadataCompat.METADATA_KEY_ARTIST, it.toString()) }
        (mm.title ?: ext?.title)?.let { putString(MediaMetadataCompat.METADATA_KEY_TITLE, it.toString()) }
        (mm.albumTitle ?: ext?.album)?.let { putString(MediaMetadataCompat.METADATA_KEY_ALBUM, it.toString()) }
        mm.genre?.let { putString(MediaMetadataCompat.METADATA_KEY_GENRE, it.toString()) }
        // Only the tag supplies duration; -1 when the tag or its duration is missing.
        putLong(
            MediaMetadataCompat.METADATA_KEY_DURATION,
            ext?.duration ?: -1L
        )
        (mm.artworkUri ?: ext?.artwork)?.let {
            // Set only when the item or the tag has artwork; the item's URI takes precedence.
            putString(MediaMetadataCompat.METADATA_KEY_ART_URI, it.toString())
        }
        // No rating key is written when the item has no, or an unrated, user rating.
        when (val rating = mm.userRating?.takeIf { it.isRated }) {
            is HeartRating -> RatingCompat.newHeartRating(rating.isHeart)
            is ThumbRating -> RatingCompat.newThumbRating(rating.isThumbsUp)
            is StarRating -> RatingCompat.newStarRating(rating.maxStars, rating.starRating)
            is PercentageRating -> RatingCompat.newPercentageRating(rating.percent)
            else -> null
        }?.let {
            putRating(MediaMetadataCompat.METADATA_KEY_RATING, it)
        }
    }.build()
}
