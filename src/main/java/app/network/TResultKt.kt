package app.network

/**
 * Every Throwable becomes a Failure, CancellationException included, so nothing is rethrown.
 */
suspend fun <T : Any> TResult.Companion.safeRunAsync(block: suspend () -> T): TResult<T> =
    try {
        TResult.success(block.invoke())
    } catch (e: Throwable) {
        TResult.failure(e)
    }
