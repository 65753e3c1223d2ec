package ws.leap.kert.example

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import grpc.reflection.v1alpha.ServerReflectionGrpcKt
import grpc.reflection.v1alpha.serverReflectionRequest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import ws.leap.kert.grpc.ServerReflectionService
import ws.leap.kert.grpc.grpc
import ws.leap.kert.http.HttpClient
import ws.leap.kert.http.HttpServer
import ws.leap.kert.http.response
import ws.leap.kert.rest.RestRouterConfigurator

data class Greeting(val name: String)

/**
 * Serves a route, a filter, a JSON route under /api and the reflection service on the port given
 * as the argument (8080 without one), prints the services that reflection lists, and serves on.
 */
fun main(args: Array<String>) = runBlocking {
    val port = args.firstOrNull()?.toInt() ?: 8080
    val server = HttpServer(port) {
        filter { req, next -> next(req).apply { headers.add("x-filtered", "yes") } }
        get("/hello") { response("Hello, world\n".toByteArray()) }
        router("/api") {
            RestRouterConfigurator(jacksonObjectMapper(), this).post<Greeting>("/greet") { Greeting("Hello, ${it.name}") }
        }
        grpc { service(ServerReflectionService(this)) }
    }
    server.start()
    println("Serving on port $port")
    val stub = ServerReflectionGrpcKt.stub(HttpClient("localhost", port))
    stub.serverReflectionInfo(flowOf(serverReflectionRequest { listServices = "" })).collect { answer ->
        answer.listServicesResponse.serviceList.forEach { println("Service: ${it.name}") }
    }
}
