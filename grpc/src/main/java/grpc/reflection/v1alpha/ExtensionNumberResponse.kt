/*
 * Builds Reflection.ExtensionNumberResponse messages from a Kotlin block. extensionNumberResponse
 * begins with an empty builder, while copy begins with this message's builder, so fields the block
 * leaves alone keep their values.
 */
@file:JvmName("ExtensionNumberResponseKtKt")

package grpc.reflection.v1alpha

import kotlin.jvm.JvmName

@JvmName("-initializeextensionNumberResponse")
public inline fun extensionNumberResponse(block: ExtensionNumberResponseKt.Dsl.() -> Unit):
    Reflection.ExtensionNumberResponse =
  ExtensionNumberResponseKt.Dsl._create(Reflection.ExtensionNumberResponse.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun Reflection.ExtensionNumberResponse.copy(block: ExtensionNumberResponseKt.Dsl.() -> Unit):
    Reflection.ExtensionNumberResponse =
  ExtensionNumberResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
