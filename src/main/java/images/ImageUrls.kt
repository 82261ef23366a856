package images

object ImageUrls {

    /**
     * Asks the image server for the picture at the given pixel width.
     */
    fun buildUrl(url: String, width: Int): String = "$url?width=$width"
}
