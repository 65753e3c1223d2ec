/*
 * Lets a Kotlin block edit a Reflection.ErrorResponse.Builder through the errorCode and
 * errorMessage properties. Each getter, setter and clear call forwards straight to the wrapped
 * builder, and _build turns it into the message.
 */
package grpc.reflection.v1alpha

import com.google.protobuf.kotlin.ProtoDslMarker
import kotlin.PublishedApi
import kotlin.jvm.JvmName

public object ErrorResponseKt {
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Reflection.ErrorResponse.Builder
  ) {
    public companion object {
      /**
       * Uses the initializer pattern to initialize the message.
       */
      @PublishedApi
      internal fun _create(builder: Reflection.ErrorResponse.Builder): Dsl = Dsl(builder)
    }

    @PublishedApi
    internal fun _build(): Reflection.ErrorResponse = _builder.build()

    public var errorCode: Int
      @JvmName("getErrorCode")
      get() = _builder.getErrorCode()
      @JvmName("setErrorCode")
      set(`value`) {
        _builder.setErrorCode(value)
      }

    public fun clearErrorCode() {
      _builder.clearErrorCode()
    }

    public var errorMessage: String
      @JvmName("getErrorMessage")
      get() = _builder.getErrorMessage()
      @JvmName("setErrorMessage")
      set(`value`) {
        _builder.setErrorMessage(value)
      }

    public fun clearErrorMessage() {
      _builder.clearErrorMessage()
    }
  }
}
