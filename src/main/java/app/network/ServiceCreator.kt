/*
 * Creates typed Retrofit service implementations: createService makes a Gson converter from the
 * injected Gson and hands off to buildService, which builds a new Retrofit through RetrofitFactory
 * and asks it to implement the given class.
 */
package app.network

import com.google.gson.Gson
import okhttp3.Interceptor
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.reflect.KClass

class ServiceCreator constructor(
    private val gson: Gson,
    private val retrofitFactory: RetrofitFactory
) {

    fun <T : Any> createService(
        baseUrl: String,
        kClass: KClass<T>,
        interceptors: List<Interceptor>? = null
    ): T {
        val converterFactory =
            GsonConverterFactory.create(gson)
        return buildService(
            baseUrl,
            kClass,
            converterFactory,
            interceptors
        )
    }

    fun <T : Any> buildService(
        baseUrl: String,
        kClass: KClass<T>,
        converter: Converter.Factory,
        interceptors: List<Interceptor>?
    ): T {
        val retrofit = retrofitFactory.build(baseUrl, converter, interceptors)
        // kClass must be an interface, or Retrofit.create throws.
        return retrofit.create(kClass.java)
    }
}
