/*
 * Assembles a Retrofit instance from a base URL, one converter factory and an OkHttp client from
 * OkHttpFactory.
 */
package app.network

import okhttp3.Interceptor
import retrofit2.Converter
import retrofit2.Retrofit

class RetrofitFactory(private val okHttpFactory: OkHttpFactory) {

    fun build(
        url: String,
        converter: Converter.Factory,
        interceptors: List<Interceptor>?
    ): Retrofit {

        return Retrofit.Builder().run {
            // Retrofit rejects a base URL whose path does not end in a slash.
            baseUrl(url)
            addConverterFactory(converter)
            // Each build makes a separate OkHttpClient rather than reusing one.
            client(okHttpFactory.createClient(interceptors))
            build()
        }
    }
}
