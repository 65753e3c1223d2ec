/*
 * Wraps a ListServiceResponse builder so Kotlin code can edit its repeated service field as a
 * list. A Dsl can only be made through _create and finished with _build, which the inline
 * listServiceResponse and copy functions call. Every list operation writes straight into the one
 * shared builder, so entries appear in the order the block adds them.
 */
package grpc.reflection.v1alpha

public object ListServiceResponseKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: grpc.reflection.v1alpha.Reflection.ListServiceResponse.Builder
  ) {
    public companion object {
      /**
       * Marked PublishedApi so the public inline DSL functions can still call this internal
       * factory once they are inlined at call sites.
       */
      @PublishedApi
      internal fun _create(builder: grpc.reflection.v1alpha.Reflection.ListServiceResponse.Builder): Dsl = Dsl(builder)
    }

    @PublishedApi
    internal fun _build(): grpc.reflection.v1alpha.Reflection.ListServiceResponse = _builder.build()

    public 
    /**
     * Used as a type tag, so the extension functions below resolve for this field's DslList and
     * not for other lists.
     */
    class ServiceProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    /**
     * `repeated .grpc.reflection.v1alpha.ServiceResponse service = 1;`
     */
    @get:JvmName("getService")
    public 
    /**
     * Each read wraps the builder's current list in a new DslList, and changes go through the
     * extensions below, which write to _builder.
     */
    val service: com.google.protobuf.kotlin.DslList<grpc.reflection.v1alpha.Reflection.ServiceResponse, ServiceProxy>
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getServiceList()
      )
    /**
     * `repeated .grpc.reflection.v1alpha.ServiceResponse service = 1;`
     */
    @JvmName("addService")
    public fun com.google.protobuf.kotlin.DslList<grpc.reflection.v1alpha.Reflection.ServiceResponse, ServiceProxy>.add(value: grpc.reflection.v1alpha.Reflection.ServiceResponse) {
      _builder.addService(value)
    }
    /**
     * `repeated .grpc.reflection.v1alpha.ServiceResponse service = 1;`
     */
    @JvmName("plusAssignService")
    public inline operator fun com.google.protobuf.kotlin.DslList<grpc.reflection.v1alpha.Reflection.ServiceResponse, ServiceProxy>.plusAssign(value: grpc.reflection.v1alpha.Reflection.ServiceResponse) {
      add(value)
    }
    /**
     * `repeated .grpc.reflection.v1alpha.ServiceResponse service = 1;`
     */
    @JvmName("addAllService")
    public fun com.google.protobuf.kotlin.DslList<grpc.reflection.v1alpha.Reflection.ServiceResponse, ServiceProxy>.addAll(values: Iterable<grpc.reflection.v1alpha.Reflection.ServiceResponse>) {
      _builder.addAllService(values)
    }
    /**
     * `repeated .grpc.reflection.v1alpha.ServiceResponse service = 1;`
     */
    @JvmName("plusAssignAllService")
    public inline operator fun com.google.protobuf.kotlin.DslList<grpc.reflection.v1alpha.Reflection.ServiceResponse, ServiceProxy>.plusAssign(values: Iterable<grpc.reflection.v1alpha.Reflection.ServiceResponse>) {
      addAll(values)
    }
    /**
     * `repeated .grpc.reflection.v1alpha.ServiceResponse service = 1;`
     */
    @JvmName("setService")
    public operator fun com.google.protobuf.kotlin.DslList<grpc.reflection.v1alpha.Reflection.ServiceResponse, ServiceProxy>.set(index: kotlin.Int, value: grpc.reflection.v1alpha.Reflection.ServiceResponse) {
      // Replaces the entry already at index instead of inserting a new one.
      _builder.setService(index, value)
    }    
    /**
     * `repeated .grpc.reflection.v1alpha.ServiceResponse service = 1;`
     */
    @JvmName("clearService")
     fun com.google.protobuf.kotlin.DslList<grpc.reflection.v1alpha.Reflection.ServiceResponse, ServiceProxy>.clear() {
      // Removes every entry of the service field from the builder, leaving it empty.
      _builder.clearService()
    }

  }
}
