/*
 * Builds ServiceResponse messages from a fresh builder, or copies an existing one by editing its
 * toBuilder() result in the same DSL block.
 */
@file:JvmName("ServiceResponseKtKt")

package grpc.reflection.v1alpha

import kotlin.jvm.JvmName

@kotlin.jvm.JvmName("-initializeserviceResponse")
inline fun serviceResponse(block: ServiceResponseKt.Dsl.() -> kotlin.Unit): grpc.reflection.v1alpha.Reflection.ServiceResponse =
  ServiceResponseKt.Dsl._create(grpc.reflection.v1alpha.Reflection.ServiceResponse.newBuilder()).apply { block() }._build()
/**
 * The receiver is not modified, because all edits go to the builder that toBuilder() returns.
 */
public inline fun grpc.reflection.v1alpha.Reflection.ServiceResponse.copy(block: ServiceResponseKt.Dsl.() -> Unit): grpc.reflection.v1alpha.Reflection.ServiceResponse =
  ServiceResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
