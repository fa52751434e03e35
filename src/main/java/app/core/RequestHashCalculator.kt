package app.core

import org.json.JSONObject

class RequestHashCalculator(
  private val request: BrazeRequest,
  private val headers: HashMap<*, *>,
  private val body: JSONObject,
) : Function0<String> {
  // Product of the hash codes of request, headers and body, as unsigned hex.
  override fun invoke(): String {
    var hash = 1L
    for (element in arrayOf(request, headers, body)) {
      hash *= element.hashCode().toLong()
    }
    return java.lang.Long.toHexString(hash)
  }
}
