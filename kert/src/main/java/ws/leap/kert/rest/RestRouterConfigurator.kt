package ws.leap.kert.rest

import com.fasterxml.jackson.databind.ObjectMapper

import io.vertx.core.http.HttpMethod

import ws.leap.kert.http.HttpRouter
import ws.leap.kert.http.response

class RestRouterConfigurator(
  val mapper: ObjectMapper, val underlying: HttpRouter
) {

  // Reads the request body as JSON into REQ and writes the handler's result back as JSON
  inline fun <reified REQ> route(
    method: HttpMethod, path: String, noinline handler: suspend (REQ) -> Any?
  ) {
    underlying.call(method, path) { req ->
      val requestJson = req.body().toString("utf8")
      // REQ::class.java drops type arguments, so a REQ like List<Foo> yields plain maps, not Foo.
      // An empty body, as GET, HEAD and DELETE usually send, is read as the JSON literal null.
      val reqValue = mapper.readValue(requestJson.ifEmpty { "null" }, REQ::class.java)
      val resp = handler(reqValue)
      // A null result is written as the JSON literal null.
      val responseJson = mapper.writeValueAsBytes(resp)
      response(body = responseJson)
    }
  }

  inline fun <reified REQ> get(path: String, noinline handler: suspend (REQ) -> Any?) {
    route(HttpMethod.GET, path, handler)
  }

  inline fun <reified REQ> head(path: String, noinline handler: suspend (REQ) -> Any?) {
    route(HttpMethod.HEAD, path, handler)
  }

  inline fun <reified REQ> post(path: String, noinline handler: suspend (REQ) -> Any?) {
    route(HttpMethod.POST, path, handler)
  }

  inline fun <reified REQ> put(path: String, noinline handler: suspend (REQ) -> Any?) {
    route(HttpMethod.PUT, path, handler)
  }

  inline fun <reified REQ> delete(path: String, noinline handler: suspend (REQ) -> Any?) {
    route(HttpMethod.DELETE, path, handler)
  }

  inline fun <reified REQ> patch(path: String, noinline handler: suspend (REQ) -> Any?) {
    route(HttpMethod.PATCH, path, handler)
  }

  inline fun <reified REQ> options(path: String, noinline handler: suspend (REQ) -> Any?) {
    route(HttpMethod.OPTIONS, path, handler)
  }
}
