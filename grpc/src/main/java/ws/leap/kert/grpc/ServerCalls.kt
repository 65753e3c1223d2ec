/*
 * Turns flow functions into server method handlers: one wraps the implementation's messages in a
 * GrpcStream with empty metadata, the other gives a flow that fails with UNIMPLEMENTED.
 */
package ws.leap.kert.grpc

import io.grpc.MethodDescriptor
import io.grpc.Status
import io.vertx.core.MultiMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object ServerCalls {
    /**
     * A method handler that answers the request messages with the messages [impl] returns.
     */
    fun <REQ, RESP> bidiStreamingCall(
        impl: suspend (Flow<REQ>) -> Flow<RESP>
    ): suspend (MethodDescriptor<REQ, RESP>, GrpcStream<REQ>) -> GrpcStream<RESP> = { _, req ->
        GrpcStream(MultiMap.caseInsensitiveMultiMap(), impl(req.messages))
    }

    /**
     * Throws only once the flow is collected, not when it is returned.
     */
    fun <RESP> unimplementedStreamingCall(method: MethodDescriptor<*, *>): Flow<RESP> = flow {
        throw Status.UNIMPLEMENTED.withDescription("Method ${method.fullMethodName} is unimplemented").asException()
    }
}
