// Stand-in for the v3 REST API that the app's data/*Api.kt call, which no machine here reaches.
// It serves those six paths from stubs/api-data.json, and the one placeholder image that every
// entry's image_url points at, over the JDK's HTTP server on this machine's loopback address.
// Touching ApiStub.baseUrl starts it and points the app at it through the "aniki.baseUrl" setting.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

object ApiStub {
    private const val PAGE_SIZE = 4
    private val data: JsonObject = JsonParser.parseString(File("stubs/api-data.json").readText()).asJsonObject

    val baseUrl: String by lazy {
        val loopback = InetAddress.getLoopbackAddress()
        val server = HttpServer.create(InetSocketAddress(loopback, 0), 0)
        val base = "http://${loopback.hostAddress}:${server.address.port}/"
        server.createContext("/") { exchange ->
            try { answer(exchange, base) } finally { exchange.close() }
        }
        server.start()
        System.setProperty("aniki.baseUrl", base)
        base
    }

    private fun answer(exchange: HttpExchange, base: String) {
        val path = exchange.requestURI.path.trim('/').split('/')
        if (path == listOf("placeholder.png")) {
            return send(exchange, 200, "image/png", File("stubs/placeholder.png").readBytes())
        }
        val q = exchange.requestURI.rawQuery.orEmpty().split('&').firstOrNull { it.startsWith("q=") }
            ?.let { URLDecoder.decode(it.substring(2), "UTF-8") }.orEmpty()
        val (status, body) = when {
            path.size == 4 && path[0] == "v3" && path[1] == "top" -> top(entries(path[2], base), path[3].toIntOrNull() ?: 0)
            path.size == 3 && path[0] == "v3" && path[1] == "search" -> search(entries(path[2], base), q)
            path.size == 3 && path[0] == "v3" -> entries(path[1], base).find { it.get("mal_id").asString == path[2] }
                ?.let { 200 to it } ?: (404 to null)
            else -> 404 to null
        }
        send(exchange, status, "application/json", (body ?: error(status, "Resource does not exist")).toString().toByteArray())
    }

    /** The entries of one kind ("anime" or "manga"), their image_url made absolute on this server. */
    private fun entries(kind: String, base: String): List<JsonObject> =
        data.getAsJsonArray(kind)?.map { entry ->
            entry.asJsonObject.deepCopy().apply { addProperty("image_url", base + get("image_url").asString) }
        }.orEmpty()

    /** One page of the entries ordered by rank; a page outside them has no body. */
    private fun top(entries: List<JsonObject>, page: Int): Pair<Int, JsonElement?> {
        val onPage = if (page < 1) emptyList() else
            entries.sortedBy { it.get("rank").asInt }.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
        if (onPage.isEmpty()) return 404 to null
        return 200 to JsonObject().apply { add("top", onPage.toJsonArray()) }
    }

    /** The entries whose title holds q, ignoring case; q must have at least three characters. */
    private fun search(entries: List<JsonObject>, q: String): Pair<Int, JsonElement?> {
        if (q.length < 3) return 400 to error(400, "The query must be at least 3 characters")
        val found = entries.filter { it.get("title").asString.contains(q, ignoreCase = true) }
        return 200 to JsonObject().apply { add("results", found.toJsonArray()) }
    }

    private fun error(status: Int, message: String) =
        JsonObject().apply { addProperty("status", status); addProperty("message", message) }

    private fun List<JsonObject>.toJsonArray() = JsonArray().also { array -> forEach(array::add) }

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
