package ws.leap.kert.grpc

import io.grpc.MethodDescriptor
import io.vertx.core.MultiMap
import kotlinx.coroutines.flow.Flow

/**
 * One side of a call: its metadata, sent as headers, and its messages.
 */
class GrpcStream<T>(val metadata: MultiMap, val messages: Flow<T>)

interface GrpcInterceptor {
    /**
     * Decides whether and how to call [next], which runs the rest of the call.
     */
    suspend fun <REQ, RESP> invoke(
        method: MethodDescriptor<REQ, RESP>,
        req: GrpcStream<REQ>,
        next: suspend (MethodDescriptor<REQ, RESP>, GrpcStream<REQ>) -> GrpcStream<RESP>
    ): GrpcStream<RESP>
}
