/*
 * Holds what GrpcRouter needs to serve a service: its descriptor and one handler per method,
 * collected by running the configure block during construction.
 */
package ws.leap.kert.grpc

import io.grpc.MethodDescriptor
import io.grpc.ServiceDescriptor

interface BindableService {
    fun bindService(): ServerServiceDefinition
}

/**
 * A service's descriptor and the handlers of the methods that [configure] adds.
 */
class ServerServiceDefinition(val descriptor: ServiceDescriptor, configure: ServerServiceDefinition.() -> Unit) {
    internal val methods = mutableListOf<ServerMethodDefinition<*, *>>()

    /**
     * Runs after methods is initialized because its declaration comes first, so addMethod calls
     * inside configure find the list ready.
     */
    init {
        configure()
    }

    fun <REQ, RESP> addMethod(
        method: MethodDescriptor<REQ, RESP>,
        handler: suspend (MethodDescriptor<REQ, RESP>, GrpcStream<REQ>) -> GrpcStream<RESP>
    ) {
        methods += ServerMethodDefinition(method, handler)
    }
}

internal class ServerMethodDefinition<REQ, RESP>(
    val method: MethodDescriptor<REQ, RESP>,
    val handler: suspend (MethodDescriptor<REQ, RESP>, GrpcStream<REQ>) -> GrpcStream<RESP>
)
