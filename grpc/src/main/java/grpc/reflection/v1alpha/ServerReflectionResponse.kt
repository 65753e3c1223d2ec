@file:JvmName("ServerReflectionResponseKtKt")

package grpc.reflection.v1alpha

import kotlin.jvm.JvmName

/**
 * Starts from an empty builder, so fields the block does not set keep their protobuf defaults.
 */
@kotlin.jvm.JvmName("-initializeserverReflectionResponse")
inline fun serverReflectionResponse(block: ServerReflectionResponseKt.Dsl.() -> kotlin.Unit): grpc.reflection.v1alpha.Reflection.ServerReflectionResponse =
  ServerReflectionResponseKt.Dsl._create(grpc.reflection.v1alpha.Reflection.ServerReflectionResponse.newBuilder()).apply { block() }._build()
/**
 * Starts from this message's builder, so the block changes only what it assigns and the receiver
 * stays as it was.
 */
public inline fun grpc.reflection.v1alpha.Reflection.ServerReflectionResponse.copy(block: ServerReflectionResponseKt.Dsl.() -> Unit): grpc.reflection.v1alpha.Reflection.ServerReflectionResponse =
  ServerReflectionResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * `originalRequest`
 *
 * Returns the value of the `original_request` field if it's been set on the proto
 * message. Otherwise returns `null`.
 */
public val grpc.reflection.v1alpha.Reflection.ServerReflectionResponseOrBuilder.originalRequestOrNull: grpc.reflection.v1alpha.Reflection.ServerReflectionRequest? get() =
  if (hasOriginalRequest()) {
    // Without the has-check this would return a default instance for an unset field. The null
    // makes the unset state visible to callers.
    getOriginalRequest()
  } else {
    null
  }
  /**
   * `fileDescriptorResponse`
   *
   * Returns the value of the `file_descriptor_response` field if it's been set on the proto
   * message. Otherwise returns `null`.
   */
  public val grpc.reflection.v1alpha.Reflection.ServerReflectionResponseOrBuilder.fileDescriptorResponseOrNull: grpc.reflection.v1alpha.Reflection.FileDescriptorResponse? get() =
    if (hasFileDescriptorResponse()) {
      // This works on both messages and builders, since it is declared on the OrBuilder interface.
      getFileDescriptorResponse()
    } else {
      null
    }
    /**
     * `allExtensionNumbersResponse`
     *
     * Returns the value of the `all_extension_numbers_response` field if it's been set on the proto
     * message. Otherwise returns `null`.
     */
    public val grpc.reflection.v1alpha.Reflection.ServerReflectionResponseOrBuilder.allExtensionNumbersResponseOrNull: grpc.reflection.v1alpha.Reflection.ExtensionNumberResponse? get() =
      if (hasAllExtensionNumbersResponse()) {
        getAllExtensionNumbersResponse()
      } else {
        null
      }
      /**
       * `listServicesResponse`
       *
       * Returns the value of the `list_services_response` field if it's been set on the proto
       * message. Otherwise returns `null`.
       */
      public val grpc.reflection.v1alpha.Reflection.ServerReflectionResponseOrBuilder.listServicesResponseOrNull: grpc.reflection.v1alpha.Reflection.ListServiceResponse? get() =
        if (hasListServicesResponse()) {
          // This uses the same pattern as above, with a has-check first, because the plain getter
          // never returns null.
          getListServicesResponse()
        } else {
          null
        }
        /**
         * `errorResponse`
         *
         * Returns the value of the `error_response` field if it's been set on the proto
         * message. Otherwise returns `null`.
         */
        public val grpc.reflection.v1alpha.Reflection.ServerReflectionResponseOrBuilder.errorResponseOrNull: grpc.reflection.v1alpha.Reflection.ErrorResponse? get() =
          if (hasErrorResponse()) {
            getErrorResponse()
          } else {
            null
          }
