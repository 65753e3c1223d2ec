package grpc.reflection.v1alpha

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object ServiceResponseKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: grpc.reflection.v1alpha.Reflection.ServiceResponse.Builder
  ) {
    public companion object {
      /**
       * This is published for the inline serviceResponse and copy builders, and synthetic so Java
       * callers do not see it.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: grpc.reflection.v1alpha.Reflection.ServiceResponse.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): grpc.reflection.v1alpha.Reflection.ServiceResponse = _builder.build()

    /**
     * Full name of a registered service, including its package name. The format
     * is <package>.<service>
     *
     * `string name = 1;`
     */
    public var name: kotlin.String
      @JvmName("getName")
      get() = _builder.getName()
      @JvmName("setName")
      set(value) {
        // The name is stored as given, and this setter does not check the <package>.<service>
        // format.
        _builder.setName(value)
      }
    /**
     * Full name of a registered service, including its package name. The format
     * is <package>.<service>
     *
     * `string name = 1;`
     */
    public fun clearName() {
      _builder.clearName()
    }
  }
}
