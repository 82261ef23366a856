package app.util

/**
 * Handed in by the cache's caller.
 */
interface Logger {
    fun log(tag: String, priority: Int, message: String)
}
