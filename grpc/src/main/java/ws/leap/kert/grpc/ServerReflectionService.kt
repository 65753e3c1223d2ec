/*
 * Answers reflection requests with one response each, in request order. Each answer first
 * rebuilds, from the router's current services, the known file descriptors with their dependencies
 * and the extensions they declare, then switches on the request kind. Found files are sent by
 * file(), followed by their dependencies. A failed lookup becomes a NOT_FOUND error response from
 * notFound() rather than a failure of the stream, and a request of no kind gets INVALID_ARGUMENT.
 */
package ws.leap.kert.grpc

import com.google.protobuf.Descriptors
import grpc.reflection.v1alpha.Reflection
import grpc.reflection.v1alpha.Reflection.ServerReflectionRequest.MessageRequestCase
import grpc.reflection.v1alpha.ServerReflectionGrpcKt
import grpc.reflection.v1alpha.ServerReflectionResponseKt
import grpc.reflection.v1alpha.errorResponse
import grpc.reflection.v1alpha.extensionNumberResponse
import grpc.reflection.v1alpha.fileDescriptorResponse
import grpc.reflection.v1alpha.listServiceResponse
import grpc.reflection.v1alpha.serverReflectionResponse
import grpc.reflection.v1alpha.serviceResponse
import io.grpc.Status
import io.grpc.protobuf.ProtoFileDescriptorSupplier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Answers each reflection request as it comes, from the file descriptors of the services that
 * [router] serves, this one included.
 */
class ServerReflectionService(private val router: GrpcRouter) : ServerReflectionGrpcKt.ServerReflectionImplBase() {
    /**
     * The map is lazy: a request is answered only when the caller's flow delivers it, and the
     * response flow ends when the request flow ends.
     */
    override suspend fun serverReflectionInfo(req: Flow<Reflection.ServerReflectionRequest>): Flow<Reflection.ServerReflectionResponse> =
        req.map { request ->
            serverReflectionResponse {
                validHost = request.host
                originalRequest = request
                answer(request)
            }
        }

    private fun ServerReflectionResponseKt.Dsl.answer(request: Reflection.ServerReflectionRequest) {
        // Recomputed on every request, so services registered later are seen. A service whose
        // schema descriptor is not a ProtoFileDescriptorSupplier adds no files, and distinct drops
        // files that several services share.
        val files = router.services
            .mapNotNull { (it.descriptor.schemaDescriptor as? ProtoFileDescriptorSupplier)?.fileDescriptor }
            .flatMap { it.withDependencies() }.distinct()
        // Extensions declared at file level and inside any message, nested ones included, of every
        // known file.
        val extensions = files.flatMap { file -> file.extensions + file.messages().flatMap { it.extensions } }
        when (request.messageRequestCase) {
            MessageRequestCase.LIST_SERVICES -> listServicesResponse = listServiceResponse {
                service += router.services.map { serviceResponse { name = it.descriptor.name } }
            }
            MessageRequestCase.FILE_BY_FILENAME ->
                file(files.find { it.name == request.fileByFilename }, request.fileByFilename)
            // Only the names from symbols() match, so the name of a field or an enum value is
            // answered NOT_FOUND.
            MessageRequestCase.FILE_CONTAINING_SYMBOL ->
                file(files.find { request.fileContainingSymbol in it.symbols() }, request.fileContainingSymbol)
            MessageRequestCase.FILE_CONTAINING_EXTENSION -> {
                val wanted = request.fileContainingExtension
                // The containing type is compared by full name, which has no leading dot (for
                // example test.Base), together with the extension number.
                val extension = extensions.find {
                    it.containingType.fullName == wanted.containingType && it.number == wanted.extensionNumber
                }
                file(extension?.file, "${wanted.containingType} extension ${wanted.extensionNumber}")
            }
            MessageRequestCase.ALL_EXTENSION_NUMBERS_OF_TYPE -> {
                val type = request.allExtensionNumbersOfType
                // An unknown type is NOT_FOUND, while a known message with no extensions gets an
                // empty number list.
                if (files.none { file -> file.messages().any { it.fullName == type } }) return notFound(type)
                allExtensionNumbersResponse = extensionNumberResponse {
                    baseTypeName = type
                    extensionNumber += extensions.filter { it.containingType.fullName == type }.map { it.number }
                }
            }
            else -> errorResponse = errorResponse {
                errorCode = Status.Code.INVALID_ARGUMENT.value()
                errorMessage = "No request kind is set"
            }
        }
    }

    /**
     * Answers with [file] and, after it, the files it depends on.
     */
    private fun ServerReflectionResponseKt.Dsl.file(file: Descriptors.FileDescriptor?, name: String) {
        if (file == null) return notFound(name)
        fileDescriptorResponse = fileDescriptorResponse {
            // Order is depth-first from the asked file: if A imports B and C, and both import D,
            // withDependencies gives A, B, D, C, D, and distinct keeps A, B, D, C.
            fileDescriptorProto += file.withDependencies().distinct().map { it.toProto().toByteString() }
        }
    }

    private fun ServerReflectionResponseKt.Dsl.notFound(name: String) {
        // The name is what the caller asked for, so the message reads, for example, missing.proto
        // not found.
        errorResponse = errorResponse {
            errorCode = Status.Code.NOT_FOUND.value()
            errorMessage = "$name not found"
        }
    }

    private fun Descriptors.FileDescriptor.withDependencies(): List<Descriptors.FileDescriptor> =
        listOf(this) + dependencies.flatMap { it.withDependencies() }

    private fun Descriptors.FileDescriptor.messages(): List<Descriptors.Descriptor> =
        messageTypes.flatMap { it.withNested() }

    private fun Descriptors.Descriptor.withNested(): List<Descriptors.Descriptor> =
        listOf(this) + nestedTypes.flatMap { it.withNested() }

    /**
     * The full names of the services, methods, messages and enums that the file declares.
     */
    private fun Descriptors.FileDescriptor.symbols(): List<String> =
        services.flatMap { service -> listOf(service.fullName) + service.methods.map { it.fullName } } +
            messages().map { it.fullName } +
            (enumTypes + messages().flatMap { it.enumTypes }).map { it.fullName }
}
