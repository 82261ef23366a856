/*
 * Wraps a string, so keys with equal strings find the same entry.
 */
package app.image

data class MemoryCacheKey(val key: String)
