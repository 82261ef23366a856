/*
 * Holds an outcome as either Success carrying data or Failure carrying an exception, and
 * safeRunAsync turns a suspend block's returned value or thrown error into one of them.
 */
package app.network

sealed class TResult<out SUCCESS> {

    companion object {

        fun <SUCCESS> success(value: SUCCESS): Success<SUCCESS> {
            return Success(value)
        }

        fun failure(error: Throwable): Failure {
            return Failure(error)
        }
    }

    data class Success<out VALUE>(val data: VALUE) : TResult<VALUE>()

    data class Failure(private val exception: Throwable) : TResult<Nothing>()

}

suspend fun <T : Any> TResult.Companion.safeRunAsync(block: suspend () -> T): TResult<T> =
    try {
        TResult.success(block.invoke())
    } catch (e: Throwable) {
        TResult.failure(e)
    }
