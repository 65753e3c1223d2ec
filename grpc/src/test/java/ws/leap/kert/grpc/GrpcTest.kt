/*
 * Exercises the gRPC layer end to end over a real HttpServer bound to a free port. The tests cover
 * stream pacing, status codes on failure, client and server interceptors, the order of combined
 * interceptors, and interworking with grpc-java clients and servers. Most tests go through
 * serve(), which starts a server with the given router setup, runs the body under a timeout and
 * stops the server afterwards. Calls are made to the reflection service through stub().
 */
package ws.leap.kert.grpc

import grpc.reflection.v1alpha.Reflection
import grpc.reflection.v1alpha.ServerReflectionGrpcKt
import grpc.reflection.v1alpha.serverReflectionRequest
import io.grpc.ManagedChannelBuilder
import io.grpc.MethodDescriptor
import io.grpc.Server
import io.grpc.Status
import io.grpc.StatusException
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder
import io.grpc.protobuf.services.ProtoReflectionService
import io.grpc.reflection.v1alpha.ServerReflectionGrpc
import io.grpc.reflection.v1alpha.ServerReflectionRequest
import io.grpc.reflection.v1alpha.ServerReflectionResponse
import io.grpc.stub.StreamObserver
import io.vertx.core.MultiMap
import java.net.InetSocketAddress
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import ws.leap.kert.http.HttpClient
import ws.leap.kert.http.HttpServer

class GrpcTest {
    private val listServices = serverReflectionRequest { listServices = "" }

    private fun stub(port: Int) = ServerReflectionGrpcKt.stub(HttpClient("127.0.0.1", port))

    /**
     * The server is started and stopped inside runBlocking, so each test blocks until its calls
     * finish. stop runs in finally even when an assertion fails.
     */
    private fun serve(configure: GrpcRouter.() -> Unit, block: suspend (port: Int) -> Unit) = runBlocking {
        val server = HttpServer(0) { grpc(configure) }
        // Port 0 lets the server choose a free port, and start returns the one it bound.
        val port = server.start()
        try {
            // A stream that never ends fails the test after 10 seconds instead of hanging it.
            withTimeout(10_000) { block(port) }
        } finally {
            server.stop()
        }
    }

    /**
     * Starts a grpc-java Netty server on a free loopback port; the test reads the port back from
     * the started Server.
     */
    private fun grpcJavaServer(vararg services: io.grpc.BindableService): Server =
        NettyServerBuilder.forAddress(InetSocketAddress("127.0.0.1", 0))
            .apply { services.forEach { addService(it) } }.build().start()

    /**
     * Records the interceptors that run, in order, and adds a header as it passes.
     */
    private class Recording(val name: String, val calls: MutableList<String>, val header: String? = null) : GrpcInterceptor {
        override suspend fun <REQ, RESP> invoke(
            method: MethodDescriptor<REQ, RESP>,
            req: GrpcStream<REQ>,
            next: suspend (MethodDescriptor<REQ, RESP>, GrpcStream<REQ>) -> GrpcStream<RESP>
        ): GrpcStream<RESP> {
            // Appends its name before calling next, so calls records the order in which
            // interceptors are entered.
            calls += name
            header?.let { req.metadata.add(it, name) }
            return next(method, req)
        }
    }

    @Test
    fun `each request is answered before the caller sends the next, over HTTP2`() = serve({
        service(ServerReflectionService(this))
    }) { port ->
        val answered = Channel<Unit>(Channel.UNLIMITED)
        // Each request is emitted only after the answer to the previous one has arrived. The call
        // can therefore complete only if the server answers while the request stream is still
        // open, and the test would time out if answers waited for the end of the stream.
        val requests = flow {
            for (host in listOf("a", "b", "c")) {
                emit(listServices.toBuilder().setHost(host).build())
                // The receive after c also waits, so the request stream closes only after the last
                // answer.
                answered.receive()
            }
        }
        val answers = stub(port).serverReflectionInfo(requests)
            .map { answered.send(Unit); it }.toList()
        assertEquals(listOf("a", "b", "c"), answers.map { it.validHost })
        assertEquals(listOf("a", "b", "c"), answers.map { it.originalRequest.host })
    }

    @Test
    fun `an unimplemented method fails with UNIMPLEMENTED, a StatusException keeps its code, other errors are UNKNOWN`() = serve({
        // Overrides nothing, so the call reaches the base class's default, which the assertion
        // expects to fail with UNIMPLEMENTED.
        service(object : ServerReflectionGrpcKt.ServerReflectionImplBase() {})
    }) { port ->
        val error = assertThrows<StatusException> { stub(port).serverReflectionInfo(flowOf(listServices)).toList() }
        assertEquals(Status.Code.UNIMPLEMENTED, error.status.code)

        serve({
            service(object : ServerReflectionGrpcKt.ServerReflectionImplBase() {
                override suspend fun serverReflectionInfo(req: Flow<Reflection.ServerReflectionRequest>) = req.map {
                    // The '%' in the description must survive percent-encoding in grpc-message: it
                    // becomes %25 on the wire and status() decodes it back.
                    if (it.host == "missing") throw Status.NOT_FOUND.withDescription("no 100% match").asException()
                    // A plain IllegalStateException carries no status, so the client is expected
                    // to see UNKNOWN.
                    error("failure")
                }
            })
        }) { failingPort ->
            val stub = stub(failingPort)
            val notFound = assertThrows<StatusException> { stub.serverReflectionInfo(flowOf(listServices.toBuilder().setHost("missing").build())).toList() }
            assertEquals(Status.Code.NOT_FOUND, notFound.status.code)
            assertEquals("no 100% match", notFound.status.description)
            val unknown = assertThrows<StatusException> { stub.serverReflectionInfo(flowOf(listServices)).toList() }
            assertEquals(Status.Code.UNKNOWN, unknown.status.code)
        }
    }

    @Test
    fun `interceptors see and add metadata, and a server interceptor can refuse the call`() {
        val calls = mutableListOf<String>()
        serve({
            service(ServerReflectionService(this))
            interceptor(object : GrpcInterceptor {
                override suspend fun <REQ, RESP> invoke(
                    method: MethodDescriptor<REQ, RESP>,
                    req: GrpcStream<REQ>,
                    next: suspend (MethodDescriptor<REQ, RESP>, GrpcStream<REQ>) -> GrpcStream<RESP>
                ): GrpcStream<RESP> {
                    // Records both headers: x-token comes from the call options, and x-client is
                    // added by the client's Recording interceptor.
                    calls += "token ${req.metadata["x-token"]}, client ${req.metadata["x-client"]}"
                    // Throwing before next refuses the call without reaching the reflection
                    // service.
                    if (req.metadata["x-token"] != "secret") throw Status.PERMISSION_DENIED.asException()
                    return next(method, req)
                }
            })
        }) { port ->
            val options = CallOptions(MultiMap.caseInsensitiveMultiMap().add("x-token", "secret"))
            // The Recording interceptor tags each outgoing call with x-client set to stub, which
            // the server interceptor then sees.
            val stub = ServerReflectionGrpcKt.stub(HttpClient("127.0.0.1", port), options, listOf(Recording("stub", mutableListOf(), "x-client")))
            assertEquals(1, stub.serverReflectionInfo(flowOf(listServices)).toList().size)
            // withCallOptions keeps the client and interceptors and swaps only the headers, so the
            // second call differs only in its token.
            val other = stub.withCallOptions(CallOptions(MultiMap.caseInsensitiveMultiMap().add("x-token", "guess")))
            val refused = assertThrows<StatusException> { other.serverReflectionInfo(flowOf(listServices)).toList() }
            assertEquals(Status.Code.PERMISSION_DENIED, refused.status.code)
            // Both calls reached the server interceptor, the refused one included.
            assertEquals(listOf("token secret, client stub", "token guess, client stub"), calls)
        }
    }

    @Test
    fun `combined interceptors run later ones first`() = runBlocking {
        val calls = mutableListOf<String>()
        val (a, b, c) = listOf("a", "b", "c").map { Recording(it, calls) }
        val method = ServerReflectionGrpcKt.METHOD_SERVER_REFLECTION_INFO
        val handler: suspend (MethodDescriptor<Reflection.ServerReflectionRequest, Reflection.ServerReflectionResponse>, GrpcStream<Reflection.ServerReflectionRequest>) -> GrpcStream<Reflection.ServerReflectionResponse> =
            { _, req -> calls += "handler"; GrpcStream(req.metadata, emptyFlow()) }
        val request = GrpcStream(MultiMap.caseInsensitiveMultiMap(), emptyFlow<Reflection.ServerReflectionRequest>())
        // Both ways of combining must give the same order: the last interceptor given runs first
        // and the handler runs last, as the assertion expects c, b, a, handler twice.
        handle(method, request, handler, combineInterceptors(a, b, c))
        // Folding from null one interceptor at a time must match combining them in one call.
        handle(method, request, handler, combineInterceptors(combineInterceptors(combineInterceptors(null, a), b), c))
        assertEquals(listOf("c", "b", "a", "handler", "c", "b", "a", "handler"), calls)
    }

    @Test
    fun `grpc-java clients and servers understand this side`() {
        serve({ service(ServerReflectionService(this)) }) { port ->
            val channel = ManagedChannelBuilder.forAddress("127.0.0.1", port).usePlaintext().build()
            val answer = CompletableFuture<ServerReflectionResponse>()
            val requests = ServerReflectionGrpc.newStub(channel).serverReflectionInfo(object : StreamObserver<ServerReflectionResponse> {
                override fun onNext(value: ServerReflectionResponse) {
                    answer.complete(value)
                }

                override fun onError(t: Throwable) {
                    answer.completeExceptionally(t)
                }

                override fun onCompleted() {}
            })
            requests.onNext(ServerReflectionRequest.newBuilder().setListServices("").build())
            requests.onCompleted()
            val services = answer.get(10, TimeUnit.SECONDS).listServicesResponse.serviceList.map { it.name }
            // Only the reflection service is registered, so it is the one name listed.
            assertEquals(listOf(ServerReflectionGrpcKt.SERVICE_NAME), services)
            channel.shutdownNow()
        }
        // The reverse direction: this client calls grpc-java servers, one with the reflection
        // service and one with none, which answers UNIMPLEMENTED.
        val withReflection = grpcJavaServer(ProtoReflectionService.newInstance())
        val withNone = grpcJavaServer()
        try {
            runBlocking {
                val answer = stub(withReflection.port).serverReflectionInfo(flowOf(listServices)).single()
                assertEquals(listOf(ServerReflectionGrpcKt.SERVICE_NAME), answer.listServicesResponse.serviceList.map { it.name })
                val error = assertThrows<StatusException> { stub(withNone.port).serverReflectionInfo(flowOf(listServices)).toList() }
                assertEquals(Status.Code.UNIMPLEMENTED, error.status.code)
            }
        } finally {
            withReflection.shutdownNow()
            withNone.shutdownNow()
        }
    }
}
