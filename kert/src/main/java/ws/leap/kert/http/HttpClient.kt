package ws.leap.kert.http

import io.vertx.core.MultiMap
import io.vertx.core.buffer.Buffer
import io.vertx.core.http.HttpClientOptions
import io.vertx.core.http.HttpMethod
import io.vertx.core.http.HttpVersion
import io.vertx.core.http.RequestOptions
import io.vertx.kotlin.coroutines.await
import io.vertx.kotlin.coroutines.toReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

/**
 * Calls one server over HTTP/2 cleartext (prior knowledge).
 */
class HttpClient(host: String, port: Int) {
    private val client = Kert.vertx.createHttpClient(
        HttpClientOptions().setProtocolVersion(HttpVersion.HTTP_2).setHttp2ClearTextUpgrade(false)
            .setDefaultHost(host).setDefaultPort(port)
    )

    /**
     * Sends [body] while [handle] reads the response. When [handle] returns or fails, a request
     * still being sent is reset.
     */
    suspend fun <T> call(
        method: HttpMethod,
        path: String,
        headers: MultiMap,
        body: Flow<Buffer>,
        handle: suspend (HttpClientResponse) -> T
    ): T = coroutineScope {
        val request = client.request(RequestOptions().setMethod(method).setURI(path).setHeaders(headers)).await()
        // Mapped on the event loop as the response arrives, so its body is taken before any is lost.
        val response = request.setChunked(true).response().map(::HttpClientResponse)
        val sending = launch {
            try {
                body.collect { request.write(it).await() }
                request.end().await()
            } catch (e: Throwable) {
                request.reset(0, e)
            }
        }
        try {
            handle(response.await())
        } finally {
            sending.cancel()
        }
    }
}

class HttpClientResponse internal constructor(private val response: io.vertx.core.http.HttpClientResponse) {
    val headers: MultiMap get() = response.headers()

    /**
     * The body as it arrives; it can be read once.
     */
    val body: Flow<Buffer> = response.toReceiveChannel(Kert.vertx).consumeAsFlow()

    /**
     * Filled once the body has ended.
     */
    val trailers: MultiMap get() = response.trailers()
}
