package grpc.reflection.v1alpha

/**
 * DSL over ServerReflectionRequest.Builder. Every field except host belongs to the message_request
 * oneof, so setting one of them drops whichever other one was set.
 */
public object ServerReflectionRequestKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: grpc.reflection.v1alpha.Reflection.ServerReflectionRequest.Builder
  ) {
    public companion object {
      @PublishedApi
      internal fun _create(builder: grpc.reflection.v1alpha.Reflection.ServerReflectionRequest.Builder): Dsl = Dsl(builder)
    }

    @PublishedApi
    internal fun _build(): grpc.reflection.v1alpha.Reflection.ServerReflectionRequest = _builder.build()

    /**
     * `string host = 1;`
     */
    public var host: kotlin.String
      /**
       * Host sits outside the oneof and has no has-method, so an unset host and an empty one read
       * the same.
       */
      @JvmName("getHost")
      get() = _builder.getHost()
      @JvmName("setHost")
      set(value) {
        _builder.setHost(value)
      }
    /**
     * `string host = 1;`
     */
    public fun clearHost() {
      _builder.clearHost()
    }
    /**
     * Find a proto file by the file name.
     *
     * `string file_by_filename = 3;`
     */
    public var fileByFilename: kotlin.String
      @JvmName("getFileByFilename")
      get() = _builder.getFileByFilename()
      @JvmName("setFileByFilename")
      set(value) {
        // Selects the file_by_filename case, even for an empty string, and discards any other
        // request kind.
        _builder.setFileByFilename(value)
      }
    /**
     * Find a proto file by the file name.
     *
     * `string file_by_filename = 3;`
     */
    public fun clearFileByFilename() {
      _builder.clearFileByFilename()
    }
    /**
     * Find a proto file by the file name.
     *
     * `string file_by_filename = 3;`
     * @return Whether the fileByFilename field is set.
     */
    public fun hasFileByFilename(): kotlin.Boolean {
      // When another case is active, the getter returns the default, so only this method tells
      // whether this case is the one set.
      return _builder.hasFileByFilename()
    }
    /**
     * Find the proto file that declares the given fully-qualified symbol name.
     *
     * `string file_containing_symbol = 4;`
     */
    public var fileContainingSymbol: kotlin.String
      @JvmName("getFileContainingSymbol")
      get() = _builder.getFileContainingSymbol()
      @JvmName("setFileContainingSymbol")
      set(value) {
        _builder.setFileContainingSymbol(value)
      }
    /**
     * Find the proto file that declares the given fully-qualified symbol name.
     *
     * `string file_containing_symbol = 4;`
     */
    public fun clearFileContainingSymbol() {
      // Clears only if this member is the active case. Otherwise the current request kind stays in
      // place.
      _builder.clearFileContainingSymbol()
    }
    /**
     * Find the proto file that declares the given fully-qualified symbol name.
     *
     * `string file_containing_symbol = 4;`
     * @return Whether the fileContainingSymbol field is set.
     */
    public fun hasFileContainingSymbol(): kotlin.Boolean {
      return _builder.hasFileContainingSymbol()
    }
    /**
     * Find the proto file which defines an extension extending the given
     * message type with the given field number.
     *
     * `.grpc.reflection.v1alpha.ExtensionRequest file_containing_extension = 5;`
     */
    public var fileContainingExtension: grpc.reflection.v1alpha.Reflection.ExtensionRequest
      @JvmName("getFileContainingExtension")
      get() = _builder.getFileContainingExtension()
      @JvmName("setFileContainingExtension")
      set(value) {
        // Replaces the whole ExtensionRequest and makes it the active case. When this case is
        // unset, the getter returns the default instance.
        _builder.setFileContainingExtension(value)
      }
    /**
     * Find the proto file which defines an extension extending the given
     * message type with the given field number.
     *
     * `.grpc.reflection.v1alpha.ExtensionRequest file_containing_extension = 5;`
     */
    public fun clearFileContainingExtension() {
      _builder.clearFileContainingExtension()
    }
    /**
     * Find the proto file which defines an extension extending the given
     * message type with the given field number.
     *
     * `.grpc.reflection.v1alpha.ExtensionRequest file_containing_extension = 5;`
     * @return Whether the fileContainingExtension field is set.
     */
    public fun hasFileContainingExtension(): kotlin.Boolean {
      return _builder.hasFileContainingExtension()
    }
    /**
     * Finds the tag numbers used by all known extensions of the given type.
     * This field should be a fully-qualified type name.
     *
     * `string all_extension_numbers_of_type = 6;`
     */
    public var allExtensionNumbersOfType: kotlin.String
      @JvmName("getAllExtensionNumbersOfType")
      get() = _builder.getAllExtensionNumbersOfType()
      @JvmName("setAllExtensionNumbersOfType")
      set(value) {
        _builder.setAllExtensionNumbersOfType(value)
      }
    /**
     * Finds the tag numbers used by all known extensions of the given type.
     * This field should be a fully-qualified type name.
     *
     * `string all_extension_numbers_of_type = 6;`
     */
    public fun clearAllExtensionNumbersOfType() {
      _builder.clearAllExtensionNumbersOfType()
    }
    /**
     * Finds the tag numbers used by all known extensions of the given type.
     * This field should be a fully-qualified type name.
     *
     * `string all_extension_numbers_of_type = 6;`
     * @return Whether the allExtensionNumbersOfType field is set.
     */
    public fun hasAllExtensionNumbersOfType(): kotlin.Boolean {
      return _builder.hasAllExtensionNumbersOfType()
    }
    /**
     * List the full names of registered services.
     *
     * `string list_services = 7;`
     */
    public var listServices: kotlin.String
      @JvmName("getListServices")
      get() = _builder.getListServices()
      @JvmName("setListServices")
      set(value) {
        // Any value, including an empty string, selects list_services, after which hasListServices
        // returns true.
        _builder.setListServices(value)
      }
    /**
     * List the full names of registered services.
     *
     * `string list_services = 7;`
     */
    public fun clearListServices() {
      _builder.clearListServices()
    }
    /**
     * List the full names of registered services.
     *
     * `string list_services = 7;`
     * @return Whether the listServices field is set.
     */
    public fun hasListServices(): kotlin.Boolean {
      return _builder.hasListServices()
    }
    /**
     * Tells which oneof member is set, or MESSAGE_REQUEST_NOT_SET when none is.
     */
    public val messageRequestCase: grpc.reflection.v1alpha.Reflection.ServerReflectionRequest.MessageRequestCase
      @JvmName("getMessageRequestCase")
      get() = _builder.getMessageRequestCase()

    public fun clearMessageRequest() {
      // Clears whichever oneof member is set and leaves host as it was.
      _builder.clearMessageRequest()
    }
  }
}
