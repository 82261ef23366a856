package app.widget.mapper

import com.news.widget.data.exception.NetworkException
import app.network.TResult
import ye.s_2

class ResponseResultMapper {
  fun <T> toResult(response: s_2<T>): TResult<T> {
    return if (response.d()) {
      // When d() holds but a() is null, the result is still a failure.
      response.a()?.let { TResult.success(it) } ?: TResult.failure(Throwable(response.e()))
    } else {
      TResult.failure(NetworkException(response.b()))
    }
  }
}
