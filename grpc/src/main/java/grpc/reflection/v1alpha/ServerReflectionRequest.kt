/*
 * Builds and copies ServerReflectionRequest messages through a Kotlin DSL, and adds a nullable
 * reader for one optional field.
 */
@file:JvmName("ServerReflectionRequestKtKt")

package grpc.reflection.v1alpha

import kotlin.jvm.JvmName

@kotlin.jvm.JvmName("-initializeserverReflectionRequest")
inline fun serverReflectionRequest(block: ServerReflectionRequestKt.Dsl.() -> kotlin.Unit): grpc.reflection.v1alpha.Reflection.ServerReflectionRequest =
  ServerReflectionRequestKt.Dsl._create(grpc.reflection.v1alpha.Reflection.ServerReflectionRequest.newBuilder()).apply { block() }._build()
/**
 * Starts from toBuilder(), so the receiver message stays unchanged and only the fields set in the
 * block differ in the returned copy.
 */
public inline fun grpc.reflection.v1alpha.Reflection.ServerReflectionRequest.copy(block: ServerReflectionRequestKt.Dsl.() -> Unit): grpc.reflection.v1alpha.Reflection.ServerReflectionRequest =
  ServerReflectionRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * `fileContainingExtension`
 *
 * Returns the value of the `file_containing_extension` field if it's been set on the proto
 * message. Otherwise returns `null`.
 */
public val grpc.reflection.v1alpha.Reflection.ServerReflectionRequestOrBuilder.fileContainingExtensionOrNull: grpc.reflection.v1alpha.Reflection.ExtensionRequest? get() =
  if (hasFileContainingExtension()) {
    getFileContainingExtension()
  } else {
    // Returning null here tells an absent field apart from a set one, which the plain getter would
    // report as a default instance.
    null
  }
