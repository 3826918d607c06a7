/*
 * Stands in for the TV backend (RTV, MS-TCS, NPVR and the session), as no real server can be had here:
 * a loopback MockWebServer answering every call of RtvEndPoint, MsTcsEndpoint and NpvrEndPoint from
 * backend-data.json and the request, keeping what clients change in memory for tests to inspect.
 */
package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.File
import java.net.InetAddress
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Backend(private val dataFile: File = File("stubs/backend/backend-data.json")) : Dispatcher() {
    private val server = MockWebServer()
    private val gson = Gson()

    lateinit var data: JsonObject
        private set
    /** Each channel's programs (by external id), laid out around the time of the last reset. */
    var programs: Map<String, List<JsonObject>> = emptyMap()
        private set
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val profileUpdates = CopyOnWriteArrayList<JsonObject>()
    /** The profile settings written by updates ("key:value"), e.g. "epgAlerts" -> its JSON list. */
    val settings = ConcurrentHashMap<String, String>()
    val wishlist = CopyOnWriteArrayList<String>()
    val clientEvents = CopyOnWriteArrayList<JsonObject>()
    val clientData = ConcurrentHashMap<String, JsonObject>()
    /** Routes ("GET /rtv/profiles") answered with this HTTP status in place of the data, until reset. */
    val failing = ConcurrentHashMap<String, Int>()
    /** Answers the next request in place of the data (an HTTP error, an empty body...). */
    @Volatile var next: MockResponse? = null
    @Volatile var session: String? = null
        private set
    @Volatile var loggedProfile: String? = null
        private set

    val url: String get() = server.url("/").toString()

    fun start(): Backend = apply {
        reset()
        server.dispatcher = this
        server.start(InetAddress.getLoopbackAddress(), 0)
    }

    fun stop() = server.shutdown()

    /** Reloads the data (programs around now) and forgets the session and every change. */
    fun reset() {
        data = JsonParser.parseString(dataFile.readText()).asJsonObject
        val slot = data["programMinutes"].asLong * 60_000
        val first = System.currentTimeMillis() / slot * slot - data["programsBefore"].asLong * slot
        programs = data["programs"].asJsonObject.entrySet().associate { (channel, titles) ->
            channel to titles.asJsonArray.mapIndexed { i, title ->
                obj("id" to "$channel-$i", "name" to title.asString, "externalChannelId" to channel,
                    "startDate" to first + i * slot, "endDate" to first + (i + 1) * slot, "imageUrl" to "programs/$channel-$i.jpg")
            }
        }
        listOf(requests, profileUpdates, wishlist, clientEvents).forEach { it.clear() }
        settings.clear(); clientData.clear(); failing.clear()
        data["wishlist"].asJsonArray.mapTo(wishlist) { it.asString }
        next = null; session = null; loggedProfile = null
    }

    val channels: List<JsonObject> get() = data["channels"].asJsonArray.map { it.asJsonObject }

    fun channel(id: String?) = channels.firstOrNull { it.str("id") == id || it.str("externalId") == id }

    fun program(id: String?) = programs.values.flatten().firstOrNull { it.str("id") == id }

    override fun dispatch(request: RecordedRequest): MockResponse {
        requests += request
        next?.let { next = null; return it }
        val url = request.requestUrl!!
        val q = { name: String -> url.queryParameter(name) }
        val body = request.body.clone().readUtf8().takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it) }
        val tail = url.pathSegments.last()
        val now = System.currentTimeMillis()
        val route = "${request.method} ${url.encodedPath}"
        failing[route]?.let { return MockResponse().setResponseCode(it) }
        return when {
            route == "GET /rtv/channels/filters" -> ok(obj("filters" to data["channelFilters"]))
            route == "GET /rtv/channels" -> {
                val level = q("prLevel")?.toIntOrNull()
                ok(obj("channels" to channels.filter { level == null || it["prLevel"].asInt <= level }))
            }
            route == "GET /rtv/programs/detail" -> program(q("programId"))
                ?.takeIf { q("channelId") == null || channel(q("channelId"))?.str("externalId") == it.str("externalChannelId") }
                ?.let { ok(obj("program" to it)) } ?: notFound()
            route == "GET /rtv/programs" -> {
                val ids = q("channelIds")?.split(",")
                ok(obj("programs" to programs.filterKeys { ids == null || it in ids }.values.flatten()))
            }
            route == "GET /rtv/profiles/images" -> ok(obj("images" to data["profileImages"]))
            route == "GET /rtv/profiles/types" -> data["profileTypes"].asJsonObject.takeIf { it.str("url") == q("url") }
                ?.let { ok(obj("categories" to it["categories"])) } ?: notFound()
            route == "GET /rtv/profiles" -> ok(obj("profiles" to data["profiles"]))
            route == "PUT /rtv/profiles/current" -> {
                val update = body!!.asJsonObject
                profileUpdates += update
                update["settings"]?.takeIf { it.isJsonArray }?.asJsonArray?.forEach {
                    settings[it.asString.substringBefore(':')] = it.asString.substringAfter(':')
                }
                ok()
            }
            route.startsWith("GET /rtv/pages/") ->
                data["pages"].asJsonArray.firstOrNull { it.asJsonObject.str("id") == tail }?.let { ok(it) } ?: notFound()
            route == "GET /rtv/playing/attachment" -> vod(q("externalId"))?.takeIf { it.str("trailerAttachmentName") == q("attachmentName") }
                ?.let { ok(obj("playingUrl" to "${this.url}vod/${q("externalId")}/${q("attachmentName")}.m3u8?model=${q("model")}&serial=${q("serial")}")) }
                ?: notFound()
            route == "GET /rtv/playing/live" -> if (!hasSession(request)) MockResponse().setResponseCode(401) else live(q, now)
            route == "GET /rtv/search/unified" -> data["searchLists"].asJsonObject[q("pageId")]?.asJsonArray?.filter {
                // Kept: items of the asked status (published when unset) in one of the asked definitions (any when unset).
                val item = it.asJsonObject
                (item.str("status") ?: "published") == q("programStatus") &&
                    item.str("definition").let { d -> d == null || d in q("definitions").orEmpty().split(";") }
            }?.let { ok(obj("items" to gson.toJsonTree(it))) } ?: notFound()
            route == "GET /rtv/vod/preview" -> vod(q("externalId"))?.let { ok(it) } ?: notFound()
            route == "GET /rtv/wishlist" -> ok(gson.toJsonTree(wishlist))
            route.startsWith("PUT /rtv/wishlist/") -> ok().also { wishlist.addIfAbsent(tail) }
            route.startsWith("DELETE /rtv/wishlist/") -> if (wishlist.remove(tail)) ok() else notFound()
            route == "POST /rtv/session/login" -> {
                val profileId = body?.asJsonObject?.str("profileId")
                val profile = data["profiles"].asJsonArray.map { it.asJsonObject }.firstOrNull { profileId == null || it.str("id") == profileId }
                if (profile == null) notFound() else {
                    session = UUID.randomUUID().toString(); loggedProfile = profile.str("id")
                    ok().addHeader("Set-Cookie", "SESSION=$session; Path=/")
                }
            }
            route == "POST /rtv/session/logout" -> {
                session = null; loggedProfile = null
                ok().addHeader("Set-Cookie", "SESSION=; Max-Age=0; Path=/")
            }
            route == "POST /mstcs/settings" -> data["settings"].asJsonObject[q("profileType") ?: "adult"]?.let { ok(it) } ?: notFound()
            route == "POST /mstcs/nrs/clientData" -> {
                clientData[body!!.asJsonObject.str("key")!!] = body.asJsonObject
                ok(obj("status" to "Success", "message" to "saved"))
            }
            route.startsWith("POST /mstcs/nrs/") -> data["nrs"].asJsonObject[tail]?.let { ok(obj("id" to tail, "values" to it)) } ?: notFound()
            route == "POST /npvr/clientEvents" -> ok().also { clientEvents.add(body!!.asJsonObject) }
            route == "GET /npvr/recordings" -> ok(obj("recordings" to data["recordedPrograms"].asJsonArray.map { it.asString }
                .filter { it == q("programId") }.mapNotNull(::program).mapIndexed { i, p ->
                    obj("id" to i + 1, "externalProgramId" to p.str("id"), "flags" to listOf("recorded"))
                }))
            route.startsWith("GET /images/logos/") -> File(dataFile.absoluteFile.parentFile.parentFile.parentFile,
                "src/main/res/drawable/logo_${tail.substringBefore('.')}.png").takeIf { it.isFile }
                ?.let { ok().setHeader("Content-Type", "image/png").setBody(Buffer().write(it.readBytes())) } ?: notFound()
            else -> notFound()
        }
    }

    /** Start-over plays the program running now, catch-up one that has ended; the URL carries its times. */
    private fun live(q: (String) -> String?, now: Long): MockResponse {
        val channel = channel(q("channelId"))?.str("externalId")
        val program = q("programId")?.let(::program) ?: channel?.let { programs[it] }?.firstOrNull { now in it.long("startDate") until it.long("endDate") }
        val service = q("tsService")
        val fits = when (service) {
            "stov" -> program != null && now in program.long("startDate") until program.long("endDate")
            "catchup" -> program != null && program.long("endDate") <= now
            else -> false
        }
        if (program == null || !fits || (channel != null && channel != program.str("externalChannelId"))) return notFound()
        val iso = { millis: Long -> Instant.ofEpochMilli(millis).truncatedTo(ChronoUnit.SECONDS).toString() }
        return ok(obj("playingUrl" to "${url}live/${program.str("externalChannelId")}/index.m3u8?service=$service" +
            "&start=${iso(program.long("startDate"))}&end=${iso(program.long("endDate"))}&device=stb"))
    }

    private fun hasSession(request: RecordedRequest) =
        session?.let { s -> request.getHeader("Cookie").orEmpty().split("; ").contains("SESSION=$s") } ?: false

    private fun vod(externalId: String?) = data["vodPreviews"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.str("externalId") == externalId }

    private fun obj(vararg pairs: Pair<String, Any?>): JsonObject =
        JsonObject().apply { pairs.forEach { (k, v) -> add(k, v as? JsonElement ?: gson.toJsonTree(v)) } }

    private fun ok(json: JsonElement? = null) = MockResponse().apply {
        json?.let { setHeader("Content-Type", "application/json").setBody(gson.toJson(it)) }
    }

    private fun notFound() = MockResponse().setResponseCode(404)

    private fun JsonObject.str(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString
    private fun JsonObject.long(key: String) = get(key).asLong
}
