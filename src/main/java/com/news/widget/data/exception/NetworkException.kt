package com.news.widget.data.exception

/**
 * A reply outside 2xx; two are equal when their HTTP codes are.
 */
data class NetworkException(val code: Int) : Exception("HTTP $code")
