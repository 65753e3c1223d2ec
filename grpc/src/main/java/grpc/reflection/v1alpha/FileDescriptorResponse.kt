/*
 * Builds Reflection.FileDescriptorResponse messages from a Kotlin block. fileDescriptorResponse
 * starts from an empty builder and copy from this message's builder, and the block's edits are
 * applied before build.
 */
@file:JvmName("FileDescriptorResponseKtKt")

package grpc.reflection.v1alpha

import kotlin.jvm.JvmName

@JvmName("-initializefileDescriptorResponse")
public inline fun fileDescriptorResponse(block: FileDescriptorResponseKt.Dsl.() -> Unit):
    Reflection.FileDescriptorResponse =
  FileDescriptorResponseKt.Dsl._create(Reflection.FileDescriptorResponse.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun Reflection.FileDescriptorResponse.copy(block: FileDescriptorResponseKt.Dsl.() -> Unit):
    Reflection.FileDescriptorResponse =
  FileDescriptorResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
