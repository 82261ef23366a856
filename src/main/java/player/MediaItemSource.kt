/*
 * Wraps one ExoPlayer MediaItem, exposed read-only as mediaItem.
 */
package player

import com.google.android.exoplayer2.MediaItem

class MediaItemSource(val mediaItem: MediaItem)
