/*
 * Composes gRPC interceptors around method handlers. Each interceptor gets the handler, or the
 * rest of the chain, as next, and handle runs the composed chain before the handler.
 */
package ws.leap.kert.grpc

import io.grpc.MethodDescriptor

/**
 * The interceptor receives the handler as next and decides whether and how to call it.
 */
fun <REQ, RESP> intercept(
    handler: suspend (MethodDescriptor<REQ, RESP>, GrpcStream<REQ>) -> GrpcStream<RESP>,
    interceptor: GrpcInterceptor
): suspend (MethodDescriptor<REQ, RESP>, GrpcStream<REQ>) -> GrpcStream<RESP> {
    return { method, req ->
        interceptor.invoke(method, req, handler)
    }
}

fun <REQ, RESP> (suspend (MethodDescriptor<REQ, RESP>, GrpcStream<REQ>) -> GrpcStream<RESP>).intercepted(interceptor: GrpcInterceptor): (suspend (MethodDescriptor<REQ, RESP>, GrpcStream<REQ>) -> GrpcStream<RESP>) {
    return intercept(this, interceptor)
}

// Each later interceptor wraps the ones before it and therefore runs first.
fun combineInterceptors(vararg interceptors: GrpcInterceptor): GrpcInterceptor? {
    return when {
        // No interceptors gives null, and reduce returns a single interceptor unchanged. For a, b,
        // c the result runs c, then b, then a, then next.
        interceptors.isEmpty() -> null
        else -> interceptors.reduce { l, r ->
            object : GrpcInterceptor {
                override suspend fun <REQ, RESP> invoke(
                    method: MethodDescriptor<REQ, RESP>,
                    req: GrpcStream<REQ>,
                    next: suspend (MethodDescriptor<REQ, RESP>, GrpcStream<REQ>) -> GrpcStream<RESP>
                ) = r.invoke(method, req) { m, req ->
                    l.invoke(m, req, next)
                }
            }
        }
    }
}

fun combineInterceptors(current: GrpcInterceptor?, interceptor: GrpcInterceptor): GrpcInterceptor? {
    // Without an existing chain the new interceptor is used alone; otherwise it runs before cur,
    // which then calls next.
    val cur = current
        ?: return interceptor

    return object : GrpcInterceptor {
        override suspend fun <REQ, RESP> invoke(
            method: MethodDescriptor<REQ, RESP>,
            req: GrpcStream<REQ>,
            next: suspend (MethodDescriptor<REQ, RESP>, GrpcStream<REQ>) -> GrpcStream<RESP>
        ) =
            interceptor.invoke(method, req) { m, req ->
                cur.invoke(m, req, next)
            }
    }
}

/**
 * A null interceptor falls back to calling the handler directly.
 */
internal suspend fun <REQ, RESP> handle(
    method: MethodDescriptor<REQ, RESP>,
    req: GrpcStream<REQ>,
    handler: suspend (MethodDescriptor<REQ, RESP>, GrpcStream<REQ>) -> GrpcStream<RESP>,
    interceptor: GrpcInterceptor?
) = interceptor?.invoke(method, req, handler) ?: handler(method, req)
