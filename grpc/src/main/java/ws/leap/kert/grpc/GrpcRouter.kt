package ws.leap.kert.grpc

import io.vertx.core.MultiMap
import io.vertx.core.http.HttpHeaders
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import ws.leap.kert.http.HttpRouter
import ws.leap.kert.http.HttpServerResponse

/**
 * Serves gRPC services on an [HttpRouter]: each method answers POST /<full method name>.
 */
class GrpcRouter internal constructor(private val router: HttpRouter) {
    private var interceptor: GrpcInterceptor? = null
    private val registered = mutableListOf<ServerServiceDefinition>()

    /**
     * The services registered so far, which the reflection service reports.
     */
    val services: List<ServerServiceDefinition> get() = registered

    /**
     * Intercepts the calls of every service on this router, from the next call on.
     */
    fun interceptor(interceptor: GrpcInterceptor) {
        this.interceptor = combineInterceptors(this.interceptor, interceptor)
    }

    fun service(service: BindableService) {
        val definition = service.bindService()
        registered += definition
        definition.methods.forEach { serve(it) }
    }

    private fun <REQ, RESP> serve(definition: ServerMethodDefinition<REQ, RESP>) {
        val method = definition.method
        router.post("/${method.fullMethodName}") { req ->
            val request = GrpcStream(req.headers, req.bodyStream.messages(method.requestMarshaller))
            val response = runCatching { handle(method, request, definition.handler, interceptor) }
            val headers = MultiMap.caseInsensitiveMultiMap().add(HttpHeaders.CONTENT_TYPE, GRPC_CONTENT_TYPE)
            response.getOrNull()?.let { headers.addAll(it.metadata) }
            // The status goes in the trailers once the messages end; an error ends them too.
            val trailers = MultiMap.caseInsensitiveMultiMap()
            val body = flow { emitAll(response.getOrThrow().messages.map { method.responseMarshaller.frame(it) }) }
                .onCompletion { error -> trailers.addAll(statusMetadata(error)) }
                .catch { }
            HttpServerResponse(body, headers, trailers, chunked = true)
        }
    }
}

fun HttpRouter.grpc(configure: GrpcRouter.() -> Unit): GrpcRouter = GrpcRouter(this).apply(configure)
