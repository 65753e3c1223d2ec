/*
 * Builds Reflection.ExtensionRequest messages from a Kotlin block run on a Dsl, starting either
 * from an empty builder or, in copy, from this message's builder.
 */
@file:JvmName("ExtensionRequestKtKt")

package grpc.reflection.v1alpha

import kotlin.jvm.JvmName

@JvmName("-initializeextensionRequest")
public inline fun extensionRequest(block: ExtensionRequestKt.Dsl.() -> Unit):
    Reflection.ExtensionRequest =
  ExtensionRequestKt.Dsl._create(Reflection.ExtensionRequest.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun Reflection.ExtensionRequest.copy(block: ExtensionRequestKt.Dsl.() -> Unit):
    Reflection.ExtensionRequest =
  ExtensionRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
