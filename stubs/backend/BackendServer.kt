// Stand-in for the app's backend: a small HTTP server on loopback (JDK com.sun.net.httpserver) that answers the app's
// client from catalogue.json and keeps follow state in memory. It always answers "not a member"; only a test's own
// call sets membership. Tests and the start run start it; the app never does.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class BackendServer(port: Int) {
    private val gson = Gson()
    private val data = gson.fromJson(javaClass.getResource("/catalogue.json")!!.readText(), JsonObject::class.java)
    private val followed = sortedSetOf<Long>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Set only by a test's own call. */
    @Volatile
    var member = false

    init {
        route("/drama/categories") { data["categories"] }
        route("/drama/order") { JsonObject().apply { add("orderList", data["order"]) } }
        route("/drama/info") { query ->
            drama(query)?.let { drama ->
                val chapters = JsonArray()
                for (index in 1..drama["total"].asInt) {
                    chapters.add(drama.deepCopy().apply { addProperty("index", index) })
                }
                JsonObject().apply { add("data", JsonObject().apply { add("chapter_list", chapters) }) }
            }
        }
        route("/user/drama") { query ->
            drama(query)?.let { drama ->
                JsonObject().apply {
                    add("total", drama["total"])
                    add("updatedEpisodeCount", drama["updated"])
                    add("normalUnlockLimit", data["unlock"].asJsonObject["normal"])
                    add("memberUnlockLimit", data["unlock"].asJsonObject["member"])
                    addProperty("followed", drama["id"].asLong in followed)
                }
            }
        }
        route("/user/info") { JsonObject().apply { add("coins", data["coins"]); addProperty("member", member) } }
        route("/member/info") { JsonObject().apply { addProperty("member", member) } }
        route("/lottery/info") { data["lottery"] }
        route("/ab/config") { data["ab"] }
        route("/follow/add") { query -> drama(query)?.let { followed.add(it["id"].asLong); gson.toJsonTree(followed) } }
        route("/follow/cancel") { query -> drama(query)?.let { followed.remove(it["id"].asLong); gson.toJsonTree(followed) } }
    }

    private fun drama(query: Map<String, String>): JsonObject? =
        data["dramas"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asString == query["id"] }

    private fun route(path: String, answer: (Map<String, String>) -> JsonElement?) {
        server.createContext(path) { exchange ->
            val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val body = synchronized(this) { answer(query) }
            val bytes = (body?.toString() ?: "{\"error\":\"not found\"}").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)
}
