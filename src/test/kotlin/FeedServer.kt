import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource

/**
 * The news API on a local port, with news.api.url pointing at it: a feed of two news articles
 * behind another category; any other path is not found.
 */
class FeedServer : ExternalResource() {
    val server = MockWebServer()

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/news/home") MockResponse().setBody(FEED) else MockResponse().setResponseCode(404)
        }
        server.start()
        System.setProperty("news.api.url", server.url("/").toString())
    }

    override fun after() {
        server.shutdown()
        System.clearProperty("news.api.url")
    }

    companion object {
        const val FEED = """{"categories": [
            {"type": "video", "news": [{"appUrl": "v1", "title": "Video", "media": [{"image": "vi"}]}]},
            {"type": "news", "news": [
                {"appUrl": "a1", "title": "One", "media": [{"image": "i1"}, {"image": "x"}]},
                {"appUrl": "a2", "title": "Two", "media": [{"image": "i2"}]}]}]}"""
    }
}
