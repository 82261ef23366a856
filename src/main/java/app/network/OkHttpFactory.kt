/*
 * Builds OkHttp clients with 10-second connect, read and write timeouts plus optional application
 * interceptors.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class OkHttpFactory {

    fun createClient(interceptors: List<Interceptor>?): OkHttpClient {
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
        // A null list adds no interceptors; given ones are appended in list order, which is the
        // order they run.
        if (interceptors != null) {
            client.interceptors().addAll(interceptors)
        }
        return client.build()
    }

    companion object
}
