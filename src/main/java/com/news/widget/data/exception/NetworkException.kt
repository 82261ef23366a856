package com.news.widget.data.exception

/**
 * A reply outside 2xx, with its HTTP code.
 */
class NetworkException(val code: Int) : Exception("HTTP $code")
