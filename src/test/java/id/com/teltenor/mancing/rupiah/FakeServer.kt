package id.com.teltenor.mancing.rupiah

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.simple.JSONObject
import org.json.simple.parser.JSONParser
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/**
 * The app's server, faked through the api.base.url setting: each endpoint answers what a test sets
 * (500 where it set nothing), and every request's JSON body is kept for the test to take.
 */
object FakeServer {
    private val server = MockWebServer()
    val answers = HashMap<String, (JSONObject) -> String>()
    private val requests = Collections.synchronizedList(ArrayList<Pair<String, JSONObject>>())

    init {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val endpoint = request.path.substringAfterLast('/')
                val body = JSONParser().parse(request.body.readUtf8()) as JSONObject
                val answer = answers[endpoint]?.invoke(body)
                requests.add(endpoint to body)
                return answer?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(500)
            }
        })
        server.start()
        System.setProperty("api.base.url", server.url("/").toString())
    }

    fun reset() {
        answers.clear()
        requests.clear()
    }

    fun answer(endpoint: String, json: String) {
        answers[endpoint] = { json }
    }

    /** The next request to endpoint, running the main looper while waiting for it. */
    fun take(endpoint: String): JSONObject {
        var found: Pair<String, JSONObject>? = null
        waitFor {
            found = synchronized(requests) { requests.firstOrNull { it.first == endpoint }?.also { requests.remove(it) } }
            found != null
        }
        return found!!.second
    }

    fun noRequest(endpoint: String): Boolean {
        repeat(30) { idle(); Thread.sleep(10) }
        return requests.none { it.first == endpoint }
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until condition holds, as answers arrive from other threads. */
fun waitFor(condition: () -> Boolean) {
    repeat(500) {
        idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met in time")
}

/** The app's HTTP calls still running: OkHttp names each call's thread after the server while it runs. */
fun callsRunning() = Thread.getAllStackTraces().keys.count { it.name.startsWith("OkHttp http") }

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("id.com.teltenor.mancing.rupiah", 0)

const val OK = """{"code":0,"msg":""}"""

fun product(i: Int) = """{"id":"p$i","productName":"Produk $i","totalScore":"4.$i","priceMax":"1500000","interestRate":"0.5",""" +
        """"loanDay":"91","review":"ulasan $i","icon":"","jump_url":"https://loan.example/$i","priceUnit":"Rp","interestRateUnit":"%","packageName":"p$i"}"""

fun products(ids: IntRange) = """{"code":0,"msg":"","data":[${ids.joinToString(",") { product(it) }}]}"""
