/*
 * Lets coroutine code fetch a Vert.x RoutingContext from its coroutine context.
 */
package ws.leap.kert.http

import io.vertx.ext.web.RoutingContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element carrying a Vert.x [RoutingContext].
 */
internal data class VertxRoutingContext(val routingContext: RoutingContext) : AbstractCoroutineContextElement(Key) {
    /**
     * The companion is the key, so coroutineContext[VertxRoutingContext] yields this element, or
     * null if absent.
     */
    companion object Key : CoroutineContext.Key<VertxRoutingContext>
}
