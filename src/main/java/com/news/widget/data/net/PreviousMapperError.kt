/*
 * Exception type that carries another Throwable through its exception property.
 */
package com.news.widget.data.net

class PreviousMapperError(
        val exception: Throwable): Exception()
