/*
 * Checks the reflection service's answers against a server that registers it alongside a
 * methodless service, test.Things, whose schema is a file built in memory. That file imports
 * reflection.proto and declares an extension, so the tests cover listing, symbol and file lookups,
 * extension lookups and error answers. Each call to ask() starts a fresh server, sends all its
 * requests in one stream and returns the answers in order. files() turns a file descriptor answer
 * back into FileDescriptorProto values for comparison.
 */
package ws.leap.kert.grpc

import com.google.protobuf.DescriptorProtos.DescriptorProto
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto
import com.google.protobuf.DescriptorProtos.FileDescriptorProto
import com.google.protobuf.DescriptorProtos.ServiceDescriptorProto
import com.google.protobuf.Descriptors.FileDescriptor
import grpc.reflection.v1alpha.Reflection
import grpc.reflection.v1alpha.ServerReflectionGrpcKt
import grpc.reflection.v1alpha.extensionRequest
import grpc.reflection.v1alpha.serverReflectionRequest
import io.grpc.ServiceDescriptor
import io.grpc.Status
import io.grpc.protobuf.ProtoFileDescriptorSupplier
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import ws.leap.kert.http.HttpClient
import ws.leap.kert.http.HttpServer

class ServerReflectionServiceTest {
    /**
     * A file that imports reflection.proto, whose message test.Base has an extension, number 150,
     * and whose service test.Things has no methods.
     */
    private val extended: FileDescriptor = FileDescriptor.buildFrom(
        FileDescriptorProto.newBuilder().setName("test/extended.proto").setPackage("test")
            .addDependency(Reflection.getDescriptor().name)
            .addMessageType(DescriptorProto.newBuilder().setName("Base").addExtensionRange(
                DescriptorProto.ExtensionRange.newBuilder().setStart(100).setEnd(200)))
            .addExtension(FieldDescriptorProto.newBuilder().setName("extra").setNumber(150).setExtendee(".test.Base")
                .setType(FieldDescriptorProto.Type.TYPE_STRING).setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL))
            .addService(ServiceDescriptorProto.newBuilder().setName("Things"))
            .build(),
        arrayOf(Reflection.getDescriptor())
    )

    /**
     * No methods are added, so no route serves this service, yet it still appears in list_services
     * and lends its file to lookups.
     */
    private val things = object : BindableService {
        override fun bindService() = ServerServiceDefinition(
            ServiceDescriptor.newBuilder("test.Things").setSchemaDescriptor(ProtoFileDescriptorSupplier { extended }).build()
        ) {}
    }

    private fun ask(vararg requests: Reflection.ServerReflectionRequest) = runBlocking {
        val server = HttpServer(0) {
            grpc {
                // Registration order fixes the order that list_services reports, which the first
                // test checks.
                service(ServerReflectionService(this))
                service(things)
            }
        }
        val port = server.start()
        try {
            // All requests go in one stream, and toList waits for the stream to end, so answers
            // line up with requests by index.
            ServerReflectionGrpcKt.stub(HttpClient("127.0.0.1", port)).serverReflectionInfo(requests.asFlow()).toList()
        } finally {
            server.stop()
        }
    }

    private fun files(response: Reflection.ServerReflectionResponse) =
        response.fileDescriptorResponse.fileDescriptorProtoList.map { FileDescriptorProto.parseFrom(it) }

    @Test
    fun `list_services names every registered service`() {
        val answer = ask(serverReflectionRequest { listServices = "" }).single()
        assertEquals(listOf(ServerReflectionGrpcKt.SERVICE_NAME, "test.Things"), answer.listServicesResponse.serviceList.map { it.name })
    }

    @Test
    fun `file_containing_symbol answers the file that declares a service, method or message`() {
        val answers = ask(
            serverReflectionRequest { fileContainingSymbol = ServerReflectionGrpcKt.SERVICE_NAME },
            serverReflectionRequest { fileContainingSymbol = "grpc.reflection.v1alpha.ServerReflection.ServerReflectionInfo" },
            serverReflectionRequest { fileContainingSymbol = "test.Base" }
        )
        // The reflection file is expected alone, so it brings no dependencies of its own.
        assertEquals(listOf(Reflection.getDescriptor().toProto()), files(answers[0]))
        // A method name resolves to the file of its service.
        assertEquals(files(answers[0]), files(answers[1]))
        // The declaring file comes first, then the reflection.proto it imports.
        assertEquals(listOf(extended.toProto(), Reflection.getDescriptor().toProto()), files(answers[2]))
    }

    @Test
    fun `an unknown name is NOT_FOUND and a request of no kind INVALID_ARGUMENT`() {
        val answers = ask(
            serverReflectionRequest { fileByFilename = "missing.proto" },
            serverReflectionRequest { host = "nothing asked" }
        )
        assertEquals(Status.Code.NOT_FOUND.value(), answers[0].errorResponse.errorCode)
        assertEquals(Status.Code.INVALID_ARGUMENT.value(), answers[1].errorResponse.errorCode)
    }

    @Test
    fun `extension requests answer from the files of the registered services`() {
        val answers = ask(
            serverReflectionRequest { fileContainingExtension = extensionRequest { containingType = "test.Base"; extensionNumber = 150 } },
            serverReflectionRequest { allExtensionNumbersOfType = "test.Base" }
        )
        // first() is used because the answer also carries extended's dependency after it.
        assertEquals(extended.toProto(), files(answers[0]).first())
        assertEquals(listOf(150), answers[1].allExtensionNumbersResponse.extensionNumberList)
        assertEquals("test.Base", answers[1].allExtensionNumbersResponse.baseTypeName)
    }
}
