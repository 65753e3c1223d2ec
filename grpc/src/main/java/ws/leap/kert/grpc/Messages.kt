package ws.leap.kert.grpc

import io.grpc.MethodDescriptor
import io.grpc.Status
import io.vertx.core.MultiMap
import io.vertx.core.buffer.Buffer
import java.net.URLDecoder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal const val GRPC_CONTENT_TYPE = "application/grpc"

/**
 * A gRPC frame: a flag byte (0, not compressed), the length as 4 bytes big-endian, the message.
 */
internal fun <T> MethodDescriptor.Marshaller<T>.frame(message: T): Buffer {
    val bytes = stream(message).readAllBytes()
    return Buffer.buffer(5 + bytes.size).appendByte(0).appendInt(bytes.size).appendBytes(bytes)
}

/**
 * The messages of a body of gRPC frames, however its parts split them.
 */
internal fun <T> Flow<Buffer>.messages(marshaller: MethodDescriptor.Marshaller<T>): Flow<T> = flow {
    var pending = Buffer.buffer()
    collect { part ->
        pending.appendBuffer(part)
        while (pending.length() >= 5 && pending.length() >= 5 + pending.getInt(1)) {
            val end = 5 + pending.getInt(1)
            emit(marshaller.parse(pending.getBytes(5, end).inputStream()))
            pending = pending.getBuffer(end, pending.length())
        }
    }
}

/**
 * The grpc-status and grpc-message of a call that ended with [error], or OK without one.
 */
internal fun statusMetadata(error: Throwable?): MultiMap {
    val status = error?.let(Status::fromThrowable) ?: Status.OK
    val metadata = MultiMap.caseInsensitiveMultiMap().add("grpc-status", status.code.value().toString())
    // The message is percent-encoded: printable ASCII other than '%' stays as it is, other bytes become %XX.
    status.description?.let { description ->
        metadata.add("grpc-message", description.toByteArray().joinToString("") {
            if (it in 0x20..0x7e && it != '%'.code.toByte()) it.toInt().toChar().toString() else "%%%02X".format(it)
        })
    }
    return metadata
}

/**
 * The status that [metadata] carries; a missing grpc-status is UNKNOWN.
 */
internal fun status(metadata: MultiMap): Status {
    val status = metadata["grpc-status"]?.let { Status.fromCodeValue(it.toInt()) } ?: Status.UNKNOWN
    val message = metadata["grpc-message"]?.let { URLDecoder.decode(it.replace("+", "%2B"), Charsets.UTF_8) }
    return status.withDescription(message)
}
