/*
 * Wraps a ServerReflectionResponse builder in a Kotlin DSL so that a response can be filled in as
 * properties inside a lambda. The inline serverReflectionResponse and copy functions get a Dsl
 * through _create, run the caller's block on it, and then call _build to turn the builder's state
 * into an immutable message. Every property, clear and has method forwards straight to the one
 * private builder, so all changes made in a block pile up there. The oneof accessors read or reset
 * which response variant the builder holds.
 */
package grpc.reflection.v1alpha

/**
 * Opting in allows calls to protobuf APIs that are marked for generated code only; without it the
 * compiler flags those uses.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object ServerReflectionResponseKt {
  /**
   * ProtoDslMarker stops a nested DSL block from implicitly calling members of this outer
   * receiver, and the private constructor forces callers to create instances through _create.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: grpc.reflection.v1alpha.Reflection.ServerReflectionResponse.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline builder functions, whose bodies are copied into
       * callers, reach this internal factory, while JvmSynthetic hides it from Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: grpc.reflection.v1alpha.Reflection.ServerReflectionResponse.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from the builder's current state; later changes to the same builder do not alter a
     * message that was already returned.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): grpc.reflection.v1alpha.Reflection.ServerReflectionResponse = _builder.build()

    /**
     * `string valid_host = 1;`
     */
    public var validHost: kotlin.String
      /**
       * valid_host is a plain proto3 string without presence tracking, so there is no has method,
       * and an unset value reads as the default instead of null.
       */
      @JvmName("getValidHost")
      get() = _builder.getValidHost()
      @JvmName("setValidHost")
      set(value) {
        _builder.setValidHost(value)
      }
    /**
     * `string valid_host = 1;`
     */
    public fun clearValidHost() {
      // After clearing, the getter cannot tell a cleared value from one that was never set.
      _builder.clearValidHost()
    }

    /**
     * `.grpc.reflection.v1alpha.ServerReflectionRequest original_request = 2;`
     */
    public var originalRequest: grpc.reflection.v1alpha.Reflection.ServerReflectionRequest
      /**
       * Reading an unset original_request gives the default instance, not null; check
       * hasOriginalRequest first, or use originalRequestOrNull on the built message.
       */
      @JvmName("getOriginalRequest")
      get() = _builder.getOriginalRequest()
      @JvmName("setOriginalRequest")
      set(value) {
        // Storing a message here makes hasOriginalRequest return true until clearOriginalRequest
        // is called.
        _builder.setOriginalRequest(value)
      }
    /**
     * `.grpc.reflection.v1alpha.ServerReflectionRequest original_request = 2;`
     */
    public fun clearOriginalRequest() {
      _builder.clearOriginalRequest()
    }
    /**
     * `.grpc.reflection.v1alpha.ServerReflectionRequest original_request = 2;`
     * @return Whether the originalRequest field is set.
     */
    public fun hasOriginalRequest(): kotlin.Boolean {
      return _builder.hasOriginalRequest()
    }

    /**
     * `.grpc.reflection.v1alpha.FileDescriptorResponse file_descriptor_response = 4;`
     */
    public var fileDescriptorResponse: grpc.reflection.v1alpha.Reflection.FileDescriptorResponse
      /**
       * Like original_request, an unset value reads as a default instance, so use
       * hasFileDescriptorResponse to detect presence.
       */
      @JvmName("getFileDescriptorResponse")
      get() = _builder.getFileDescriptorResponse()
      @JvmName("setFileDescriptorResponse")
      set(value) {
        _builder.setFileDescriptorResponse(value)
      }
    /**
     * `.grpc.reflection.v1alpha.FileDescriptorResponse file_descriptor_response = 4;`
     */
    public fun clearFileDescriptorResponse() {
      _builder.clearFileDescriptorResponse()
    }
    /**
     * `.grpc.reflection.v1alpha.FileDescriptorResponse file_descriptor_response = 4;`
     * @return Whether the fileDescriptorResponse field is set.
     */
    public fun hasFileDescriptorResponse(): kotlin.Boolean {
      return _builder.hasFileDescriptorResponse()
    }

    /**
     * `.grpc.reflection.v1alpha.ExtensionNumberResponse all_extension_numbers_response = 5;`
     */
    public var allExtensionNumbersResponse: grpc.reflection.v1alpha.Reflection.ExtensionNumberResponse
      /**
       * Reads return a default instance when the field is unset; hasAllExtensionNumbersResponse
       * reports real presence.
       */
      @JvmName("getAllExtensionNumbersResponse")
      get() = _builder.getAllExtensionNumbersResponse()
      @JvmName("setAllExtensionNumbersResponse")
      set(value) {
        _builder.setAllExtensionNumbersResponse(value)
      }
    /**
     * `.grpc.reflection.v1alpha.ExtensionNumberResponse all_extension_numbers_response = 5;`
     */
    public fun clearAllExtensionNumbersResponse() {
      _builder.clearAllExtensionNumbersResponse()
    }
    /**
     * `.grpc.reflection.v1alpha.ExtensionNumberResponse all_extension_numbers_response = 5;`
     * @return Whether the allExtensionNumbersResponse field is set.
     */
    public fun hasAllExtensionNumbersResponse(): kotlin.Boolean {
      return _builder.hasAllExtensionNumbersResponse()
    }

    /**
     * `.grpc.reflection.v1alpha.ListServiceResponse list_services_response = 6;`
     */
    public var listServicesResponse: grpc.reflection.v1alpha.Reflection.ListServiceResponse
      /**
       * Reads return a default instance when the field is unset; hasListServicesResponse reports
       * real presence.
       */
      @JvmName("getListServicesResponse")
      get() = _builder.getListServicesResponse()
      @JvmName("setListServicesResponse")
      set(value) {
        _builder.setListServicesResponse(value)
      }
    /**
     * `.grpc.reflection.v1alpha.ListServiceResponse list_services_response = 6;`
     */
    public fun clearListServicesResponse() {
      _builder.clearListServicesResponse()
    }
    /**
     * `.grpc.reflection.v1alpha.ListServiceResponse list_services_response = 6;`
     * @return Whether the listServicesResponse field is set.
     */
    public fun hasListServicesResponse(): kotlin.Boolean {
      return _builder.hasListServicesResponse()
    }

    /**
     * `.grpc.reflection.v1alpha.ErrorResponse error_response = 7;`
     */
    public var errorResponse: grpc.reflection.v1alpha.Reflection.ErrorResponse
      /**
       * Reads return a default instance when the field is unset; hasErrorResponse reports real
       * presence.
       */
      @JvmName("getErrorResponse")
      get() = _builder.getErrorResponse()
      @JvmName("setErrorResponse")
      set(value) {
        _builder.setErrorResponse(value)
      }
    /**
     * `.grpc.reflection.v1alpha.ErrorResponse error_response = 7;`
     */
    public fun clearErrorResponse() {
      _builder.clearErrorResponse()
    }
    /**
     * `.grpc.reflection.v1alpha.ErrorResponse error_response = 7;`
     * @return Whether the errorResponse field is set.
     */
    public fun hasErrorResponse(): kotlin.Boolean {
      return _builder.hasErrorResponse()
    }

    /**
     * Reports which member of the message_response oneof the builder currently holds, so code can
     * switch on the variant instead of probing each has method in turn.
     */
    public val messageResponseCase: grpc.reflection.v1alpha.Reflection.ServerReflectionResponse.MessageResponseCase
      @JvmName("getMessageResponseCase")
      get() = _builder.getMessageResponseCase()

    /**
     * Clears whichever oneof member is set in one call, so messageResponseCase then reports that
     * none is set.
     */
    public fun clearMessageResponse() {
      _builder.clearMessageResponse()
    }
  }
}
