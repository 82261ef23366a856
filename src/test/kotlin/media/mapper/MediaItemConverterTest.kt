/*
 * Checks how a MediaItem, wrapped in MediaItemSource, becomes MediaMetadataCompat when both its
 * own MediaMetadata and a MetadataExt tag can supply values. The item's own fields win one field
 * at a time, the tag fills the rest, and keys that neither side sets stay out of the result.
 */
package media.mapper

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.HeartRating
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import metadata.MetadataExt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.MediaItemSource

@RunWith(RobolectricTestRunner::class)
class MediaItemConverterTest {
    /**
     * Tag values in order: artist, title, album, a duration of 5000L and an artwork URI; the
     * assertions below trace which of them survive.
     */
    private val tag = MetadataExt("Tag artist", "Tag title", "Tag album", 5000L, Uri.parse("http://localhost/tag.png"))

    /**
     * Every case gets the same fixed URI, so results differ only by their metadata and tag.
     */
    private fun convert(item: MediaItem.Builder) = MediaItemSource(item.setUri("http://localhost/a.mp3").build()).toMediaMetadataCompat()

    @Test
    fun theItemsOwnMetadataComesBeforeItsTag() {
        val own = convert(MediaItem.Builder().setTag(tag).setMediaMetadata(
            MediaMetadata.Builder().setArtist("Artist").setArtworkUri(Uri.parse("http://localhost/own.png")).build()))
        // Only artist and artwork are set on the item itself, so those two come from it, while
        // title, album and duration fall back to the tag.
        assertEquals("Artist", own.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
        assertEquals("Tag title", own.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
        assertEquals("Tag album", own.getString(MediaMetadataCompat.METADATA_KEY_ALBUM))
        assertEquals(5000L, own.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
        assertEquals("http://localhost/own.png", own.getString(MediaMetadataCompat.METADATA_KEY_ART_URI))

        val untagged = convert(MediaItem.Builder())
        // With no tag and no duration anywhere, the result reports -1 rather than leaving the
        // duration out.
        assertEquals(-1L, untagged.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
        assertEquals(null, untagged.getString(MediaMetadataCompat.METADATA_KEY_ART_URI))
    }

    @Test
    fun valuesNeitherSideHasStayUnsetAndAPlayerRatingConverts() {
        val rated = convert(MediaItem.Builder().setMediaMetadata(MediaMetadata.Builder().setUserRating(HeartRating(true)).build()))
        assertFalse(rated.containsKey(MediaMetadataCompat.METADATA_KEY_ARTIST))
        assertFalse(rated.containsKey(MediaMetadataCompat.METADATA_KEY_GENRE))
        assertTrue(rated.getRating(MediaMetadataCompat.METADATA_KEY_RATING).hasHeart())
    }
}
