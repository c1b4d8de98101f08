package id.com.teltenor.mancing.rupiah

import android.os.Looper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.simple.JSONObject
import org.json.simple.parser.JSONParser
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The app's server, faked: answers each endpoint with the JSON a test sets, and keeps what was sent. */
object FakeServer {
    private val server = MockWebServer()
    val answers = HashMap<String, String>()
    private val requests = LinkedBlockingQueue<Pair<String, JSONObject>>()

    init {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val endpoint = request.path.substringAfterLast('/')
                requests.add(endpoint to JSONParser().parse(request.body.readUtf8()) as JSONObject)
                return answers[endpoint]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(500)
            }
        })
        server.start()
        System.setProperty("api.base.url", server.url("/").toString())
    }

    fun reset() {
        answers.clear()
        requests.clear()
    }

    /** The next request's endpoint and JSON body, running the main looper while waiting for it. */
    fun take(): Pair<String, JSONObject> {
        repeat(500) {
            requests.poll(10, TimeUnit.MILLISECONDS)?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("no request reached the server")
    }

    fun noRequest() = requests.poll(300, TimeUnit.MILLISECONDS) == null
}

/** Runs the main looper until condition holds, as answers arrive from other threads. */
fun waitFor(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met in time")
}
