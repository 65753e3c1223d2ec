/*
 * Lets a Kotlin block edit a Reflection.ExtensionNumberResponse.Builder. baseTypeName is a plain
 * property, while extensionNumber is a repeated Int field exposed as a DslList whose edits go
 * through extension functions on that list.
 */
package grpc.reflection.v1alpha

import com.google.protobuf.kotlin.DslList
import com.google.protobuf.kotlin.DslProxy
import com.google.protobuf.kotlin.ProtoDslMarker
import kotlin.PublishedApi
import kotlin.jvm.JvmName

public object ExtensionNumberResponseKt {
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Reflection.ExtensionNumberResponse.Builder
  ) {
    public companion object {
      /**
       * Uses the initializer pattern to initialize the message.
       */
      @PublishedApi
      internal fun _create(builder: Reflection.ExtensionNumberResponse.Builder): Dsl = Dsl(builder)
    }

    @PublishedApi
    internal fun _build(): Reflection.ExtensionNumberResponse = _builder.build()

    public var baseTypeName: String
      @JvmName("getBaseTypeName")
      get() = _builder.getBaseTypeName()
      @JvmName("setBaseTypeName")
      set(`value`) {
        _builder.setBaseTypeName(value)
      }

    public fun clearBaseTypeName() {
      _builder.clearBaseTypeName()
    }

    /**
     * This is only a marker type: tying the DslList to this proxy keeps the add, set and clear
     * extensions below bound to the extensionNumber field.
     */
    public class ExtensionNumberProxy private constructor() : DslProxy()

    /**
     * Each read wraps the builder's current list, so it reflects earlier adds, and changes go
     * through the extensions below, which call the builder.
     */
    public val extensionNumber: DslList<Int, ExtensionNumberProxy>
      @kotlin.jvm.JvmSynthetic
      get() = DslList(_builder.getExtensionNumberList())

    @kotlin.jvm.JvmSynthetic
    @JvmName("addExtensionNumber")
    public fun DslList<Int, ExtensionNumberProxy>.add(`value`: Int) {
      _builder.addExtensionNumber(value)
    }

    @kotlin.jvm.JvmSynthetic
    @JvmName("plusAssignExtensionNumber")
    public inline operator fun DslList<Int, ExtensionNumberProxy>.plusAssign(`value`: Int) {
      // Lets `extensionNumber += 7` append one value through add.
      add(value)
    }

    @kotlin.jvm.JvmSynthetic
    @JvmName("addAllExtensionNumber")
    public fun DslList<Int, ExtensionNumberProxy>.addAll(`values`: Iterable<Int>) {
      _builder.addAllExtensionNumber(values)
    }

    @kotlin.jvm.JvmSynthetic
    @JvmName("plusAssignAllExtensionNumber")
    public inline operator fun DslList<Int, ExtensionNumberProxy>.plusAssign(`values`: Iterable<Int>) {
      // With a list of 3 and `extensionNumber += listOf(8, 9)`, both values go on the end, giving
      // 5.
      addAll(values)
    }

    @kotlin.jvm.JvmSynthetic
    @JvmName("setExtensionNumber")
    public operator fun DslList<Int, ExtensionNumberProxy>.set(index: Int, `value`: Int) {
      _builder.setExtensionNumber(index, value)
    }

    @kotlin.jvm.JvmSynthetic
    @JvmName("clearExtensionNumber")
    public fun DslList<Int, ExtensionNumberProxy>.clear() {
      _builder.clearExtensionNumber()
    }
  }
}
