/*
 * Lets a Kotlin block set containingType and extensionNumber on a
 * Reflection.ExtensionRequest.Builder as properties. Each access and clear call forwards to the
 * builder, and _build produces the message once the block returns.
 */
package grpc.reflection.v1alpha

import com.google.protobuf.kotlin.ProtoDslMarker
import kotlin.PublishedApi
import kotlin.jvm.JvmName

public object ExtensionRequestKt {
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Reflection.ExtensionRequest.Builder
  ) {
    public companion object {
      /**
       * Uses the initializer pattern to initialize the message.
       */
      @PublishedApi
      internal fun _create(builder: Reflection.ExtensionRequest.Builder): Dsl = Dsl(builder)
    }

    @PublishedApi
    internal fun _build(): Reflection.ExtensionRequest = _builder.build()

    public var containingType: String
      @JvmName("getContainingType")
      get() = _builder.getContainingType()
      @JvmName("setContainingType")
      set(`value`) {
        _builder.setContainingType(value)
      }

    public fun clearContainingType() {
      _builder.clearContainingType()
    }

    public var extensionNumber: Int
      @JvmName("getExtensionNumber")
      get() = _builder.getExtensionNumber()
      @JvmName("setExtensionNumber")
      set(`value`) {
        _builder.setExtensionNumber(value)
      }

    public fun clearExtensionNumber() {
      _builder.clearExtensionNumber()
    }
  }
}
