package grpc.reflection.v1alpha

import com.google.protobuf.Descriptors

import io.grpc.ExperimentalApi
import io.grpc.MethodDescriptor
import io.grpc.ServiceDescriptor
import io.grpc.protobuf.ProtoFileDescriptorSupplier
import io.grpc.protobuf.ProtoUtils

import kotlinx.coroutines.flow.Flow

import ws.leap.kert.grpc.AbstractStub
import ws.leap.kert.grpc.BindableService
import ws.leap.kert.grpc.CallOptions
import ws.leap.kert.grpc.ClientCalls
import ws.leap.kert.grpc.GrpcInterceptor
import ws.leap.kert.grpc.ServerCalls
import ws.leap.kert.grpc.ServerServiceDefinition
import ws.leap.kert.grpc.combineInterceptors
import ws.leap.kert.http.HttpClient

/**
 * Service exported by server reflection
 *
 * Holder for the ServerReflection stub and service classes.
 * These classes enable type-safe GRPC calls using coroutines.
 */
object ServerReflectionGrpcKt {

  /**
   * Must match the service name passed to the MethodDescriptor and ServiceDescriptor below, or
   * clients and the server will address different paths.
   */
  const val SERVICE_NAME: String = "grpc.reflection.v1alpha.ServerReflection"

  /**
   * Both sides stream, so one call carries any number of requests and responses. The full name
   * built here is the route the server registers.
   */
  @ExperimentalApi("https://github.com/grpc/grpc-java/issues/1901")
  public val METHOD_SERVER_REFLECTION_INFO: MethodDescriptor<Reflection.ServerReflectionRequest, Reflection.ServerReflectionResponse> =
    MethodDescriptor.newBuilder<Reflection.ServerReflectionRequest, Reflection.ServerReflectionResponse>()
        .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
        .setFullMethodName(MethodDescriptor.generateFullMethodName(
            SERVICE_NAME, "ServerReflectionInfo"))
            .setRequestMarshaller(ProtoUtils.marshaller(Reflection.ServerReflectionRequest.getDefaultInstance()))
            .setResponseMarshaller(ProtoUtils.marshaller(Reflection.ServerReflectionResponse.getDefaultInstance()))
        .build()

  /**
   * Built on first use and then shared by every bindService call and by every reader of this
   * property.
   */
  val serviceDescriptor: ServiceDescriptor by 
    lazy {
      ServiceDescriptor.newBuilder(SERVICE_NAME)
          .setSchemaDescriptor(ServerReflectionDescriptorSupplier())
          .addMethod(METHOD_SERVER_REFLECTION_INFO)
          .build()
    }

  /**
   * Creates a stub for the given client; all interceptors are combined into one.
   */
  fun stub(
    client: HttpClient,
    callOptions: CallOptions = CallOptions(),
    interceptors: List<GrpcInterceptor> = emptyList()
  ): ServerReflectionStub {
    // The list is spread into varargs and combined once per stub, not once per call.
    val combinedInterceptor = combineInterceptors(*interceptors.toTypedArray())
    return ServerReflectionStub(client, callOptions, combinedInterceptor)
  }

  /**
   * A stub for issuing RPCs to a(n) grpc.reflection.v1alpha.ServerReflection service as suspending
   * coroutines.
   */
  class ServerReflectionStub(
    client: HttpClient,
    callOptions: CallOptions,
    interceptors: GrpcInterceptor?
  ) : AbstractStub<ServerReflectionStub>(client, callOptions, interceptors), ServerReflection {
    /**
     * Returns a new instance of this stub with the specified [CallOptions].
     */
    protected 
    /**
     * Used to derive new stubs with other options. The client and interceptor are passed through
     * unchanged.
     */
    override fun build(
      client: HttpClient,
      callOptions: CallOptions,
      interceptors: GrpcInterceptor?
    ): ServerReflectionStub = ServerReflectionStub(client, callOptions, interceptors)

    /**
     * The reflection service is structured as a bidirectional stream.
     *
     * Executes this RPC and returns a [Flow] of responses.
     */
    override suspend fun serverReflectionInfo(req: Flow<Reflection.ServerReflectionRequest>):Flow<Reflection.ServerReflectionResponse> =
       ClientCalls.bidiStreamingCall(
        newCall(METHOD_SERVER_REFLECTION_INFO, callOptions),
        req
      )

  }

  /**
   * Skeletal implementation of the grpc.reflection.v1alpha.ServerReflection service.
   */
  abstract class ServerReflectionImplBase : BindableService, ServerReflection {
    /**
     * The reflection service is structured as a bidirectional stream.
     *
     * Returns a [Flow] of responses to an RPC for grpc.reflection.v1alpha.ServerReflection.ServerReflectionInfo.
     * Unless overridden, the call is answered as unimplemented.
     *
     * @param req A flow of requests.
     */
    override suspend fun serverReflectionInfo(req: Flow<Reflection.ServerReflectionRequest>):Flow<Reflection.ServerReflectionResponse> =
        ServerCalls.unimplementedStreamingCall(METHOD_SERVER_REFLECTION_INFO)

    /**
     * Registers only ServerReflectionInfo. The method reference binds to this instance, so a
     * subclass override answers the calls.
     */
    override fun bindService(): ServerServiceDefinition =
        ServerServiceDefinition(serviceDescriptor) {
          addMethod(METHOD_SERVER_REFLECTION_INFO, ServerCalls.bidiStreamingCall(::serverReflectionInfo))
        }
  }

  /**
   * Supplies the Reflection file descriptor as the schema, so reflection clients can resolve this
   * service's own message types.
   */
  private class ServerReflectionDescriptorSupplier : ProtoFileDescriptorSupplier {
    override fun getFileDescriptor(): Descriptors.FileDescriptor = Reflection.getDescriptor()
  }

  /**
   * A stub for issuing RPCs to a(n) grpc.reflection.v1alpha.ServerReflection service based on a
   * Kotlin coroutines model.
   */
  public interface ServerReflection {
    /**
     * The reflection service is structured as a bidirectional stream.
     *
     * Returns a [Flow] of responses when called with a given [Flow] of requests.
     *
     * [req] is a [Flow] with requests for the RPC.
     */
    suspend fun serverReflectionInfo(req: Flow<Reflection.ServerReflectionRequest>): Flow<Reflection.ServerReflectionResponse>
  }
}
