package ws.leap.kert.http

import io.vertx.core.MultiMap
import io.vertx.core.buffer.Buffer
import io.vertx.core.http.HttpHeaders
import io.vertx.kotlin.coroutines.await
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

/**
 * The body is written as it is collected, and the trailers are read after it ends, so a streaming
 * body can still fill them. Over HTTP/1.1 a body of several parts needs [chunked] or a
 * content-length header, and trailers are sent only when chunked.
 */
class HttpServerResponse(
    val body: Flow<Buffer> = emptyFlow(),
    val headers: MultiMap = MultiMap.caseInsensitiveMultiMap(),
    val trailers: MultiMap = MultiMap.caseInsensitiveMultiMap(),
    val chunked: Boolean = false
)

/**
 * A whole body, sent with its length.
 */
fun response(body: ByteArray): HttpServerResponse = HttpServerResponse(
    flowOf(Buffer.buffer(body)),
    MultiMap.caseInsensitiveMultiMap().add(HttpHeaders.CONTENT_LENGTH, body.size.toString())
)

/**
 * Writes each part once the one before it is written.
 */
internal suspend fun io.vertx.core.http.HttpServerResponse.write(body: Flow<Buffer>) =
    body.collect { write(it).await() }
