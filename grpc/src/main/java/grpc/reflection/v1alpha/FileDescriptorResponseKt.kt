/*
 * Lets a Kotlin block fill the fileDescriptorProto field of a
 * Reflection.FileDescriptorResponse.Builder, a repeated ByteString list exposed as a DslList.
 * Reads wrap the builder's list, and every edit goes through extension functions that forward to
 * the builder.
 */
package grpc.reflection.v1alpha

import com.google.protobuf.ByteString
import com.google.protobuf.kotlin.DslList
import com.google.protobuf.kotlin.DslProxy
import com.google.protobuf.kotlin.ProtoDslMarker
import kotlin.PublishedApi
import kotlin.jvm.JvmName

public object FileDescriptorResponseKt {
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Reflection.FileDescriptorResponse.Builder
  ) {
    public companion object {
      /**
       * Uses the initializer pattern to initialize the message.
       */
      @PublishedApi
      internal fun _create(builder: Reflection.FileDescriptorResponse.Builder): Dsl = Dsl(builder)
    }

    @PublishedApi
    internal fun _build(): Reflection.FileDescriptorResponse = _builder.build()

    /**
     * Exists only as a type tag, so the list extensions below apply to this field's DslList and no
     * other.
     */
    public class FileDescriptorProtoProxy private constructor() : DslProxy()

    public val fileDescriptorProto: DslList<ByteString, FileDescriptorProtoProxy>
      @kotlin.jvm.JvmSynthetic
      get() = DslList(_builder.getFileDescriptorProtoList())

    @kotlin.jvm.JvmSynthetic
    @JvmName("addFileDescriptorProto")
    public fun DslList<ByteString, FileDescriptorProtoProxy>.add(`value`: ByteString) {
      _builder.addFileDescriptorProto(value)
    }

    @kotlin.jvm.JvmSynthetic
    @JvmName("plusAssignFileDescriptorProto")
    public inline operator fun DslList<ByteString, FileDescriptorProtoProxy>.plusAssign(`value`: ByteString) {
      // `fileDescriptorProto += bytes` appends one entry through add.
      add(value)
    }

    @kotlin.jvm.JvmSynthetic
    @JvmName("addAllFileDescriptorProto")
    public fun DslList<ByteString, FileDescriptorProtoProxy>.addAll(`values`: Iterable<ByteString>) {
      _builder.addAllFileDescriptorProto(values)
    }

    @kotlin.jvm.JvmSynthetic
    @JvmName("plusAssignAllFileDescriptorProto")
    public inline operator fun DslList<ByteString, FileDescriptorProtoProxy>.plusAssign(`values`: Iterable<ByteString>) {
      // Appends every element of the Iterable in order, so two ByteStrings added to a list of one
      // give three.
      addAll(values)
    }

    @kotlin.jvm.JvmSynthetic
    @JvmName("setFileDescriptorProto")
    public operator fun DslList<ByteString, FileDescriptorProtoProxy>.set(index: Int, `value`: ByteString) {
      _builder.setFileDescriptorProto(index, value)
    }

    @kotlin.jvm.JvmSynthetic
    @JvmName("clearFileDescriptorProto")
    public fun DslList<ByteString, FileDescriptorProtoProxy>.clear() {
      // Empties the whole list, so later adds start again from index 0.
      _builder.clearFileDescriptorProto()
    }
  }
}
