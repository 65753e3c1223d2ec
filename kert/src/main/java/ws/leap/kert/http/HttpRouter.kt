/*
 * Adapts a Vert.x Router so that suspend handlers run as coroutines, with each request passing
 * through an optional composed filter chain before its handler. Routes added with the HTTP method
 * helpers go through call. It launches a coroutine on the current Vert.x context's dispatcher and
 * copies the returned response onto the Vert.x response. Sub-routers take the parent's filters as
 * they stand when router is called.
 */
package ws.leap.kert.http

import io.vertx.core.Vertx
import io.vertx.ext.web.Router
import io.vertx.ext.web.RoutingContext
import io.vertx.kotlin.coroutines.await
import io.vertx.kotlin.coroutines.dispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

open class HttpRouter(
    internal val underlying: Router,
    private var filters: Filter? = null,
    private val exceptionHandler: CoroutineExceptionHandler? = null
) {
    protected fun exceptionHandler() = exceptionHandler ?: defaultExceptionHandler
    /**
     * Only called from a route handler, which runs on a Vert.x thread, so currentContext is set
     * there; subclasses may add further context elements.
     */
    protected open fun createContext(routingContext: RoutingContext): CoroutineContext {
        val context = Vertx.currentContext()
        return context.dispatcher() +
                VertxRoutingContext(routingContext) +
                exceptionHandler()
    }

    /**
     * Composition order: installing A then B yields A(req) { B(it, next) }, so earlier filters run
     * outermost and the handler runs innermost.
     */
    fun filter(filter: Filter) {
        // Chain the new filter behind the already installed ones
        filters = filters?.let<Filter, Filter> { current ->
            { req, next ->
                current(req) {
                    filter(it, next)
                }
            }
        } ?: filter
    }

    /**
     * Executes the handler with filters
     */
    internal suspend fun callHandler(request: HttpServerRequest, handler: Handler): HttpServerResponse =
        filters?.invoke(request, handler) ?: handler(request)

    /**
     * Each matching request gets its own coroutine, and the routing context is carried in its
     * coroutine context.
     */
    fun call(method: io.vertx.core.http.HttpMethod, path: String, handler: Handler) {
        underlying.route(method, path).handler { routingContext ->
            val request = HttpServerRequest(routingContext.request(), routingContext)
            GlobalScope.launch(createContext(routingContext)) {
                val response = callHandler(request, handler)
                val httpServerResponse = routingContext.response()
                for ((name, value) in response.headers) {
                    httpServerResponse.putHeader(name, value)
                }
                // Headers and chunked mode are applied before the body is written, and trailers
                // only after it.
                httpServerResponse.isChunked = response.chunked
                httpServerResponse.write(response.body)
                for ((name, value) in response.trailers) {
                    httpServerResponse.putTrailer(name, value)
                }
                // Suspends until the response is ended; failures surface through the coroutine
                // exception handler.
                httpServerResponse.end().await()
            }
        }
    }

    fun get(
        path: String,
        handler: Handler
    ) = call(io.vertx.core.http.HttpMethod.GET, path, handler)

    fun head(
        path: String,
        handler: Handler
    ) = call(io.vertx.core.http.HttpMethod.HEAD, path, handler)

    fun post(
        path: String,
        handler: Handler
    ) = call(io.vertx.core.http.HttpMethod.POST, path, handler)

    fun put(
        path: String,
        handler: Handler
    ) = call(io.vertx.core.http.HttpMethod.PUT, path, handler)

    fun delete(
        path: String,
        handler: Handler
    ) = call(io.vertx.core.http.HttpMethod.DELETE, path, handler)

    fun patch(
        path: String,
        handler: Handler
    ) = call(io.vertx.core.http.HttpMethod.PATCH, path, handler)

    fun options(
        path: String,
        handler: Handler
    ) = call(io.vertx.core.http.HttpMethod.OPTIONS, path, handler)

    fun router(
        path: String,
        exceptionHandler: CoroutineExceptionHandler? = null,
        configure: (HttpRouter.() -> Unit)
    ): HttpRouter {
        val newUnderlyingRouter = Router.router(Kert.vertx)
        // The child gets the current filters value, so filters added to the parent later do not
        // reach it.
        val httpRouter = HttpRouter(newUnderlyingRouter, filters, exceptionHandler ?: this.exceptionHandler)
        configure(httpRouter)
        // Mounted only after configure has registered the child's routes.
        underlying.mountSubRouter(path, newUnderlyingRouter)
        return httpRouter
    }
}
