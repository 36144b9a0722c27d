// Stand-in for the unreachable API hosts: one request's query, form fields, multipart parts and bearer token.
package apistub

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class StubFile(val fileName: String, val contentType: String, val bytes: ByteArray)

class StubRequest(exchange: HttpExchange, val path: String) {
    val method: String = exchange.requestMethod.uppercase()
    val params = HashMap<String, String>()
    val files = HashMap<String, StubFile>()
    val bearer: String?

    init {
        parseUrlEncoded(exchange.requestURI.rawQuery)
        val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val body = exchange.requestBody.readBytes()
        when {
            contentType.startsWith("application/x-www-form-urlencoded") ->
                parseUrlEncoded(String(body, StandardCharsets.UTF_8))
            contentType.startsWith("multipart/") -> {
                val boundary = contentType.split(";").map { it.trim() }
                    .firstOrNull { it.startsWith("boundary=") }?.substringAfter("=")?.trim('"')
                if (boundary != null) parseMultipart(body, boundary)
            }
        }
        val auth = exchange.requestHeaders.getFirst("Authorization")
        bearer = if (auth != null && auth.startsWith("Bearer ")) auth.substring(7).trim() else null
    }

    fun param(name: String): String = params[name] ?: ""

    fun int(name: String, default: Int): Int = params[name]?.trim()?.toIntOrNull() ?: default

    private fun parseUrlEncoded(text: String?) {
        if (text.isNullOrEmpty()) return
        for (pair in text.split("&")) {
            if (pair.isEmpty()) continue
            val key = URLDecoder.decode(pair.substringBefore("="), "UTF-8")
            val value = if (pair.contains("=")) URLDecoder.decode(pair.substringAfter("="), "UTF-8") else ""
            params[key] = value
        }
    }

    private fun parseMultipart(body: ByteArray, boundary: String) {
        val delimiter = "--$boundary".toByteArray(StandardCharsets.ISO_8859_1)
        var start = indexOf(body, delimiter, 0)
        while (start >= 0) {
            var partStart = start + delimiter.size
            // "--" after the delimiter closes the body
            if (partStart + 1 < body.size && body[partStart] == '-'.code.toByte() && body[partStart + 1] == '-'.code.toByte()) break
            partStart += 2 // CRLF
            val next = indexOf(body, delimiter, partStart)
            if (next < 0) break
            val part = body.copyOfRange(partStart, next - 2) // drop the CRLF before the delimiter
            readPart(part)
            start = next
        }
    }

    private fun readPart(part: ByteArray) {
        val headerEnd = indexOf(part, "\r\n\r\n".toByteArray(StandardCharsets.ISO_8859_1), 0)
        if (headerEnd < 0) return
        val headers = String(part, 0, headerEnd, StandardCharsets.UTF_8).split("\r\n")
        val content = part.copyOfRange(headerEnd + 4, part.size)
        var name: String? = null
        var fileName: String? = null
        var type = "application/octet-stream"
        for (header in headers) {
            val lower = header.lowercase()
            if (lower.startsWith("content-disposition:")) {
                name = attribute(header, "name")
                fileName = attribute(header, "filename")
            } else if (lower.startsWith("content-type:")) {
                type = header.substringAfter(":").trim()
            }
        }
        if (name == null) return
        if (fileName != null) {
            files[name] = StubFile(fileName, type, content)
        } else {
            params[name] = String(content, StandardCharsets.UTF_8)
        }
    }

    private fun attribute(header: String, key: String): String? {
        val match = Regex("(?:^|;)\\s*$key=\"([^\"]*)\"").find(header.substringAfter(":"))
        return match?.groupValues?.get(1)
    }

    private fun indexOf(data: ByteArray, target: ByteArray, from: Int): Int {
        var i = from
        while (i <= data.size - target.size) {
            var j = 0
            while (j < target.size && data[i + j] == target[j]) j++
            if (j == target.size) return i
            i++
        }
        return -1
    }
}
