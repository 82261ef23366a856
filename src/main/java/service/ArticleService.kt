package service

import app.network.HomeService
import app.network.OkHttpFactory
import app.network.RetrofitFactory
import app.network.ServiceCreator
import app.network.TResult
import app.network.safeRunAsync
import app.widget.mapper.ResponseResultMapper
import app.widget.mapper.WidgetArticleMapper
import article.WidgetArticle
import com.google.gson.Gson

class ArticleService {

    /**
     * The news API's base URL comes from the system property news.api.url; by default it is
     * stubs/news-api served on this machine.
     */
    private val homeService = ServiceCreator(Gson(), RetrofitFactory(OkHttpFactory()))
        .createService(System.getProperty("news.api.url", "http://localhost:8000/"), HomeService::class)

    // The first failure, of the call, the reply or the mapping, is the result.
    suspend fun fetch(): TResult<List<WidgetArticle>> =
        when (val response = TResult.safeRunAsync { homeService.getHomeOperationNb() }) {
            is TResult.Failure -> response
            is TResult.Success -> when (val entity = ResponseResultMapper().toResult(response.data)) {
                is TResult.Failure -> entity
                is TResult.Success -> WidgetArticleMapper().toArticles(entity.data)
            }
        }
}
