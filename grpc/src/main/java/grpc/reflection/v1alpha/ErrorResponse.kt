/*
 * Builds Reflection.ErrorResponse messages through a Kotlin block. errorResponse starts from an
 * empty builder and copy starts from this message's builder; both run the block on a Dsl and then
 * build.
 */
@file:JvmName("ErrorResponseKtKt")

package grpc.reflection.v1alpha

import kotlin.jvm.JvmName

@JvmName("-initializeerrorResponse")
public inline fun errorResponse(block: ErrorResponseKt.Dsl.() -> Unit): Reflection.ErrorResponse =
  ErrorResponseKt.Dsl._create(Reflection.ErrorResponse.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun Reflection.ErrorResponse.copy(block: ErrorResponseKt.Dsl.() -> Unit): Reflection.ErrorResponse =
  ErrorResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
