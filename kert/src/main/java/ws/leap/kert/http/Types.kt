package ws.leap.kert.http

import kotlinx.coroutines.CoroutineExceptionHandler

typealias Handler = suspend (HttpServerRequest) -> HttpServerResponse

/**
 * Runs around a handler: next is the rest of the chain, and a filter that does not call it answers
 * by itself.
 */
typealias Filter = suspend (HttpServerRequest, Handler) -> HttpServerResponse

/**
 * Fails the request whose coroutine threw, so the client gets an error status.
 */
val defaultExceptionHandler = CoroutineExceptionHandler { context, exception ->
    context[VertxRoutingContext]?.routingContext?.fail(exception)
}
