package app.widget.mapper

import com.news.widget.data.exception.NetworkException
import app.network.TResult
import retrofit2.Response

class ResponseResultMapper {
  fun <T> toResult(response: Response<T>): TResult<T> {
    return if (response.isSuccessful) {
      // When isSuccessful holds but body() is null, the result is still a failure.
      response.body()?.let { TResult.success(it) } ?: TResult.failure(Throwable(response.message()))
    } else {
      TResult.failure(NetworkException(response.code()))
    }
  }
}
