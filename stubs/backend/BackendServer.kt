// Stand-in for the media backend the app talks to, which can't be had here: a small HTTP server on
// loopback that serves every endpoint of BackendApi from an in-memory catalogue read from a JSON
// file, keeping favourites, play positions, watched flags and item state per user.
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class BackendServer(catalogue: File) {
    private val gson = Gson()
    private val data = gson.fromJson(catalogue.readText(), JsonObject::class.java)

    @Suppress("UNCHECKED_CAST")
    private val items = gson.fromJson(data["items"], List::class.java) as List<Map<String, String>>
    private val userData = HashMap<String, LinkedHashMap<String, MutableMap<String, Any?>>>()
    private lateinit var http: HttpServer

    val url get() = "http://localhost:${http.address.port}/"

    /** Listens on loopback at [port]; 0 takes any free one. */
    fun start(port: Int): BackendServer {
        http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { handle(it) }
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    /** The user's data for an item, started from the catalogue's entry for the user. */
    @Synchronized
    fun userData(userId: String, itemId: String): MutableMap<String, Any?> {
        val byItem = userData.getOrPut(userId) {
            val seed = data.getAsJsonObject("users")?.getAsJsonObject(userId)
            LinkedHashMap<String, MutableMap<String, Any?>>().also { byItem ->
                seed?.getAsJsonArray("favorites")?.forEach { byItem[it.asString] = entry(isFavorite = true) }
                seed?.getAsJsonObject("positions")?.entrySet()?.forEach { (id, ticks) ->
                    byItem.getOrPut(id) { entry() }["PlaybackPositionTicks"] = ticks.asLong
                }
            }
        }
        return byItem.getOrPut(itemId) { entry() }
    }

    private fun entry(isFavorite: Boolean = false) =
        mutableMapOf<String, Any?>("IsFavorite" to isFavorite, "Played" to false, "PlaybackPositionTicks" to 0L)

    private fun item(id: String) = items.firstOrNull { it["Id"] == id }

    private fun withUserData(userId: String?, item: Map<String, String>): Map<String, Any?> =
        if (userId == null) item else item + ("UserData" to userData(userId, item["Id"]!!))

    private fun list(userId: String?, items: List<Map<String, String>>) = items.map { withUserData(userId, it) }

    private fun page(userId: String?, items: List<Map<String, String>>) = mapOf("Items" to list(userId, items))

    private fun userItems(userId: String, test: (MutableMap<String, Any?>) -> Boolean) =
        list(userId, items.filter { test(userData(userId, it["Id"]!!)) })

    private fun handle(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split('=', limit = 2) + "")
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val body = exchange.requestBody.readBytes().decodeToString()
        val answer = synchronized(this) { answer(exchange.requestURI.path, query, body) }
        val bytes = gson.toJson(answer).toByteArray()
        exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun answer(path: String, query: Map<String, String>, body: String): Any? {
        fun at(pattern: String) = Regex(pattern.replace("{}", "([^/]+)")).matchEntire(path)?.groupValues?.drop(1)
        fun ticks(data: Map<String, Any?>) = (data["PlaybackPositionTicks"] as Number).toLong()

        at("/hybrid/resume/{}")?.let { (userId) -> return userItems(userId) { ticks(it) > 0 && it["Played"] != true } }
        at("/hybrid/favorites/{}")?.let { (userId) -> return userItems(userId) { it["IsFavorite"] == true } }
        at("/hybrid/favorite")?.let {
            val request = gson.fromJson(body, JsonObject::class.java)
            val itemId = request["itemId"].asString
            if (item(itemId) == null) return mapOf("success" to false)
            userData(request["userId"].asString, itemId)["IsFavorite"] = request["isFavorite"].asBoolean
            return mapOf("success" to true)
        }
        at("/Items/{}/Similar")?.let { (itemId) ->
            val libraryId = query["libraryId"].orEmpty().ifEmpty { item(itemId)?.get("LibraryId") }
            return page(null, items.filter {
                it["LibraryId"] == libraryId && it["Id"] != itemId && it["Type"].equals(query["type"], ignoreCase = true)
            })
        }
        at("/Shows/{}/Episodes")?.let { (seriesId) ->
            val seasonId = query["SeasonId"].orEmpty()
            return page(query["UserId"], items.filter {
                it["SeriesId"] == seriesId && it["Type"] == "Episode" && (seasonId.isEmpty() || it["ParentId"] == seasonId)
            })
        }
        at("/Users/{}/Items")?.let { (userId) ->
            val ids = query["Ids"]?.split(',')
            val libraryId = query["LibraryId"].orEmpty()
            return page(userId, items.filter {
                (ids == null || it["Id"] in ids) &&
                    (query["ParentId"] == null || it["ParentId"].orEmpty() == query["ParentId"]) &&
                    (libraryId.isEmpty() || it["LibraryId"] == libraryId)
            })
        }
        at("/Users/{}/Items/Latest")?.let { (userId) ->
            val libraryId = query["ParentId"].orEmpty()
            return page(userId, items.filter { it["ParentId"] == null && (libraryId.isEmpty() || it["LibraryId"] == libraryId) }
                .sortedByDescending { it["DateCreated"] })
        }
        at("/Users/{}/Items/{}")?.let { (userId, itemId) -> return item(itemId)?.let { withUserData(userId, it) } }
        at("/Users/{}/Items/{}/State")?.let { (userId, itemId) ->
            return userData(userId, itemId).apply { put(query["prop"]!!, query["value"]) }
        }
        at("/Users/{}/PlayedItems/{}")?.let { (userId, itemId) ->
            return userData(userId, itemId).apply { put("Played", query["watched"].toBoolean()) }
        }
        at("/Users/{}/Items/{}/Position")?.let { (userId, itemId) ->
            return userData(userId, itemId).apply { put("PlaybackPositionTicks", query["ticks"]!!.toLong()) }
        }
        return null
    }
}

/** Arguments: port (0 = any free one) and the catalogue file. */
fun main(args: Array<String>) {
    val server = BackendServer(File(args.getOrElse(1) { "stubs/backend/catalogue.json" })).start(args.getOrElse(0) { "8096" }.toInt())
    println("Backend läuft unter ${server.url}")
}
