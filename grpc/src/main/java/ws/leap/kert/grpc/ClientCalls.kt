package ws.leap.kert.grpc

import io.grpc.MethodDescriptor
import io.vertx.core.MultiMap
import io.vertx.core.http.HttpHeaders
import io.vertx.core.http.HttpMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import ws.leap.kert.http.HttpClient

/**
 * The settings that a stub applies to each call: the headers it sends.
 */
class CallOptions(val headers: MultiMap = MultiMap.caseInsensitiveMultiMap())

abstract class AbstractStub<S : AbstractStub<S>>(
    private val client: HttpClient,
    val callOptions: CallOptions,
    private val interceptors: GrpcInterceptor?
) {
    protected abstract fun build(client: HttpClient, callOptions: CallOptions, interceptors: GrpcInterceptor?): S

    /**
     * A stub of the same client and interceptors whose calls apply [callOptions].
     */
    fun withCallOptions(callOptions: CallOptions): S = build(client, callOptions, interceptors)

    protected fun <REQ, RESP> newCall(method: MethodDescriptor<REQ, RESP>, callOptions: CallOptions) =
        ClientCall(client, method, callOptions, interceptors)
}

class ClientCall<REQ, RESP> internal constructor(
    private val client: HttpClient,
    internal val method: MethodDescriptor<REQ, RESP>,
    internal val callOptions: CallOptions,
    internal val interceptors: GrpcInterceptor?
) {
    /**
     * Starts the HTTP call when the answer is collected; its metadata is filled as the response
     * headers arrive, and a status other than OK fails the messages.
     */
    internal fun send(method: MethodDescriptor<REQ, RESP>, req: GrpcStream<REQ>): GrpcStream<RESP> {
        val metadata = MultiMap.caseInsensitiveMultiMap()
        return GrpcStream(metadata, flow {
            val headers = MultiMap.caseInsensitiveMultiMap().addAll(req.metadata)
                .set(HttpHeaders.CONTENT_TYPE, GRPC_CONTENT_TYPE).set("te", "trailers")
            val body = req.messages.map { method.requestMarshaller.frame(it) }
            client.call(HttpMethod.POST, "/${method.fullMethodName}", headers, body) { response ->
                metadata.addAll(response.headers)
                emitAll(response.body.messages(method.responseMarshaller))
                // An answer of headers alone carries its status in them.
                val status = status(if (response.trailers.contains("grpc-status")) response.trailers else response.headers)
                if (!status.isOk) throw status.asException()
            }
        })
    }
}

object ClientCalls {
    suspend fun <REQ, RESP> bidiStreamingCall(call: ClientCall<REQ, RESP>, req: Flow<REQ>): Flow<RESP> {
        val metadata = MultiMap.caseInsensitiveMultiMap().addAll(call.callOptions.headers)
        return handle(call.method, GrpcStream(metadata, req), call::send, call.interceptors).messages
    }
}
