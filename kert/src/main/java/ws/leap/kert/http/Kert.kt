package ws.leap.kert.http

import io.vertx.core.Vertx

object Kert {
    /**
     * The one Vert.x instance that routers, servers and clients share.
     */
    val vertx: Vertx = Vertx.vertx()
}
