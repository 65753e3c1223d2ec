package ws.leap.kert.http

import io.vertx.core.http.HttpServerOptions
import io.vertx.ext.web.Router
import io.vertx.kotlin.coroutines.await

/**
 * Serves the routes that [configure] sets up on one port, over HTTP/1.1 and HTTP/2 cleartext.
 */
class HttpServer(private val port: Int, configure: HttpRouter.() -> Unit) {
    private val router = HttpRouter(Router.router(Kert.vertx)).apply(configure)
    private val server = Kert.vertx.createHttpServer(HttpServerOptions().setHttp2ClearTextEnabled(true))
        .requestHandler(router.underlying)

    /**
     * Returns the port listened on, which the system picks when [port] is 0.
     */
    suspend fun start(): Int = server.listen(port).await().actualPort()

    suspend fun stop() {
        server.close().await()
    }
}
