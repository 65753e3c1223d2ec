package ws.leap.kert.http

import io.vertx.core.MultiMap
import io.vertx.core.buffer.Buffer
import io.vertx.ext.web.RoutingContext
import io.vertx.kotlin.coroutines.toReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.fold

/**
 * Built in the route handler: the body is taken into a channel at once, since Vert.x drops body
 * bytes that no handler takes before the coroutine reads them.
 */
class HttpServerRequest(
    val request: io.vertx.core.http.HttpServerRequest,
    val routingContext: RoutingContext
) {
    val headers: MultiMap get() = request.headers()

    /**
     * The body as it arrives; it can be read once, by this flow or by [body].
     */
    val bodyStream: Flow<Buffer> = request.toReceiveChannel(routingContext.vertx()).consumeAsFlow()

    suspend fun body(): Buffer = bodyStream.fold(Buffer.buffer()) { body, chunk -> body.appendBuffer(chunk) }
}
