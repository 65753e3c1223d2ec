/*
 * Builds ListServiceResponse messages with a Kotlin DSL: each function wraps a builder in a Dsl
 * through _create, runs the block on it, then calls _build.
 */
@file:JvmName("ListServiceResponseKtKt")

package grpc.reflection.v1alpha

@kotlin.jvm.JvmName("-initializelistServiceResponse")
public 
inline fun listServiceResponse(block: grpc.reflection.v1alpha.ListServiceResponseKt.Dsl.() -> kotlin.Unit): grpc.reflection.v1alpha.Reflection.ListServiceResponse =
  grpc.reflection.v1alpha.ListServiceResponseKt.Dsl._create(grpc.reflection.v1alpha.Reflection.ListServiceResponse.newBuilder()).apply { block() }._build()
/**
 * Starts from toBuilder, so entries already on the receiver stay unless the block changes them.
 */
public inline fun grpc.reflection.v1alpha.Reflection.ListServiceResponse.copy(block: grpc.reflection.v1alpha.ListServiceResponseKt.Dsl.() -> kotlin.Unit): grpc.reflection.v1alpha.Reflection.ListServiceResponse =
  grpc.reflection.v1alpha.ListServiceResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
