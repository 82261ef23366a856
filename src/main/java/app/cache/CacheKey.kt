/*
 * An empty class with no members; instances compare by identity.
 */
package app.cache

class CacheKey
