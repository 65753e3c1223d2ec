/*
 * Starts a server on a port the system picks and drives it with raw HTTP/1.1 over a socket, so the
 * tests see the exact bytes on the wire. They check status lines, headers, bodies, trailers,
 * filter order, sub-router scoping, exception handlers and REST JSON mapping. serve runs the
 * blocking client code, then stops the server even when an assertion fails.
 */
package ws.leap.kert.http

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import io.vertx.core.MultiMap
import io.vertx.core.buffer.Buffer
import java.net.Socket
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import ws.leap.kert.rest.RestRouterConfigurator

class HttpRouterTest {
    data class Name(val name: String)

    private fun serve(configure: HttpRouter.() -> Unit, block: (Int) -> Unit) = runBlocking {
        val server = HttpServer(0, configure)
        val port = server.start()
        try {
            // The socket calls block, so they run on the IO dispatcher and the coroutine that must
            // stop the server only suspends.
            withContext(Dispatchers.IO) { block(port) }
        } finally {
            server.stop()
        }
    }

    /**
     * Sends one HTTP/1.1 request and returns the whole response as it came.
     */
    private fun http(port: Int, method: String, path: String, body: String = ""): String =
        Socket("127.0.0.1", port).use { socket ->
            socket.soTimeout = 10_000
            // Content-Length counts characters, which equals the byte count only for ASCII bodies
            // like the ones these tests send.
            val head = "$method $path HTTP/1.1\r\nHost: localhost\r\nConnection: close\r\nContent-Length: ${body.length}\r\n\r\n"
            socket.getOutputStream().write((head + body).toByteArray())
            // Connection: close makes the server close the socket after one response, and that
            // close is what ends readAllBytes.
            socket.getInputStream().readAllBytes().decodeToString()
        }

    @Test
    fun `routes answer with their headers and body, whole or chunked with trailers`() = serve({
        get("/whole") { response("hello".toByteArray()).apply { headers.add("x-kind", "whole") } }
        post("/echo") { req -> response(req.body().bytes) }
        put("/chunked") {
            val trailers = MultiMap.caseInsensitiveMultiMap().add("x-parts", "2")
            HttpServerResponse(flowOf(Buffer.buffer("ab"), Buffer.buffer("c")), trailers = trailers, chunked = true)
        }
    }) { port ->
        val whole = http(port, "GET", "/whole")
        assertTrue(whole.startsWith("HTTP/1.1 200"), whole)
        assertTrue("x-kind: whole\r\n" in whole && "content-length: 5\r\n" in whole, whole)
        assertTrue(whole.endsWith("\r\n\r\nhello"), whole)
        assertTrue(http(port, "POST", "/echo", "ping").endsWith("\r\n\r\nping"))
        val chunked = http(port, "PUT", "/chunked")
        assertTrue("transfer-encoding: chunked\r\n" in chunked, chunked)
        // Chunk sizes are hex: "ab" is 2, "c" is 1, then the 0-size chunk is followed by the
        // trailer and a final blank line.
        assertTrue(chunked.endsWith("\r\n\r\n2\r\nab\r\n1\r\nc\r\n0\r\nx-parts: 2\r\n\r\n"), chunked)
    }

    @Test
    fun `filters run in registration order around the handler, and one can answer alone`() {
        val calls = mutableListOf<String>()
        serve({
            filter { req, next -> calls += "first"; next(req).also { calls += "first after" } }
            filter { req, next ->
                if (req.request.path() == "/blocked") response("blocked".toByteArray()) else next(req).also { calls += "second after" }
            }
            get("/") { calls += "handler"; response("ok".toByteArray()) }
            get("/blocked") { calls += "blocked handler"; response("ok".toByteArray()) }
        }) { port ->
            assertTrue(http(port, "GET", "/").endsWith("ok"))
            // The first filter is outermost, so its after-step runs last: first, handler, second
            // after, first after.
            assertEquals(listOf("first", "handler", "second after", "first after"), calls)
            calls.clear()
            assertTrue(http(port, "GET", "/blocked").endsWith("blocked"))
            // The second filter answers without calling next, so neither the handler nor its
            // after-step runs, but the first filter still finishes.
            assertEquals(listOf("first", "first after"), calls)
        }
    }

    @Test
    fun `a sub-router has the filters registered before it and the parent's exception handler`() {
        val caught = mutableListOf<Throwable>()
        val teapot = CoroutineExceptionHandler { context, exception ->
            caught += exception
            // The handler ends the response itself with 418, so the client sees that status
            // instead of a 500.
            context[VertxRoutingContext]!!.routingContext.response().setStatusCode(418).end()
        }
        serve({
            filter { req, next -> next(req).apply { headers.add("x-before", "yes") } }
            router("/api", teapot) {
                get("/hello") { response("hi".toByteArray()) }
                router("/inner") { get("/fail") { error("inner failure") } }
            }
            filter { req, next -> next(req).apply { headers.add("x-after", "yes") } }
        }) { port ->
            val hello = http(port, "GET", "/api/hello")
            // x-before shows that an earlier filter wraps the sub-router's routes, and the missing
            // x-after shows that a later one does not.
            assertTrue(hello.endsWith("hi") && "x-before: yes" in hello && "x-after" !in hello, hello)
            // The inner router is given no handler of its own, so its failure reaches the teapot
            // handler of its parent.
            assertTrue(http(port, "GET", "/api/inner/fail").startsWith("HTTP/1.1 418"))
            // single() also proves the handler ran exactly once for the failure.
            assertEquals("inner failure", caught.single().message)
        }
    }

    @Test
    fun `a handler that throws gets a 500 from the default exception handler`() = serve({
        get("/fail") { error("failure") }
    }) { port ->
        assertTrue(http(port, "GET", "/fail").startsWith("HTTP/1.1 500"))
    }

    @Test
    fun `a REST route reads JSON, or an empty body as null, into its type and answers JSON`() = serve({
        val rest = RestRouterConfigurator(jacksonObjectMapper(), this)
        rest.post<Name>("/greet") { Name("Hello, ${it.name}") }
        rest.get<Name?>("/echo") { it }
    }) { port ->
        assertTrue(http(port, "POST", "/greet", """{"name":"Ann"}""").endsWith("""{"name":"Hello, Ann"}"""))
        // The GET sends Content-Length 0, so the body is read as null and written back as JSON
        // null.
        assertTrue(http(port, "GET", "/echo").let { it.startsWith("HTTP/1.1 200") && it.endsWith("\r\n\r\nnull") })
    }
}
