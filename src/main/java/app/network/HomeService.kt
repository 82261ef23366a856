/*
 * Retrofit API with one suspend GET to news/home returning the raw Response.
 */
package app.network

import com.news.widget.data.model.WidgetResponseEntity
import retrofit2.Response
import retrofit2.http.GET

interface HomeService {

    @GET("news/home")
    suspend fun getHomeOperationNb(): Response<WidgetResponseEntity>

}
