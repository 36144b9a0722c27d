// Stand-in for the unreachable chapter and owner API hosts: one local HTTP server with an in-memory store seeded from seed.json.
package apistub

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.charset.StandardCharsets
import java.time.LocalDate
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Serves both hosts by path prefix: the chapter host under [CHAPTER_PREFIX], the owner host under
 * [OWNER_PREFIX], and stored files under "/uploads/". Port 0 takes a free port.
 */
class StubApiServer(private val requestedPort: Int = 0) {

    /** The donation charge is a billing service: it declines unless a test sets this to true. */
    @Volatile
    var chargeSucceeds = false

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private var store = StubStore.load()
    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val routes = HashMap<String, Route>()

    val port: Int
        get() = server?.address?.port ?: requestedPort

    val chapterBaseUrl: String
        get() = "http://127.0.0.1:$port$CHAPTER_PREFIX"

    val ownerBaseUrl: String
        get() = "http://127.0.0.1:$port$OWNER_PREFIX"

    private val filesBaseUrl: String
        get() = "http://127.0.0.1:$port/uploads/"

    private class Route(val auth: Boolean, val handler: (StubRequest, JsonObject?) -> JsonObject)

    private class Reply(val http: Int, val body: JsonObject)

    init {
        chapterRoutes()
        ownerRoutes()
    }

    fun start(): StubApiServer {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0)
        executor = Executors.newCachedThreadPool()
        http.executor = executor
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** Reloads the seed store (accounts, tokens, uploads, posts...) and sets the charge back to declining. */
    @Synchronized
    fun reset() {
        store = StubStore.load()
        chargeSucceeds = false
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            when {
                path.startsWith(CHAPTER_PREFIX) -> api("chapter", exchange, path.removePrefix(CHAPTER_PREFIX))
                path.startsWith(OWNER_PREFIX) -> api("owner", exchange, path.removePrefix(OWNER_PREFIX))
                path.startsWith("/uploads/") -> file(exchange, path.removePrefix("/uploads/"))
                else -> send(exchange, Reply(404, fail(404, "Not found.")))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            send(exchange, Reply(500, fail(500, "Server error.")))
        } finally {
            exchange.close()
        }
    }

    private fun api(host: String, exchange: HttpExchange, path: String) {
        val request = StubRequest(exchange, path.trimEnd('/'))
        val route = routes["$host ${request.method} ${request.path}"]
        val reply = synchronized(this) {
            val user = request.bearer?.let { store.tokens[it] }?.let { store.find("users", it) }
            when {
                route == null -> Reply(404, fail(404, "Not found."))
                route.auth && user == null -> Reply(401, message(401, false, "Unauthenticated."))
                else -> Reply(200, route.handler(request, user))
            }
        }
        send(exchange, reply)
    }

    private fun file(exchange: HttpExchange, name: String) {
        val stored = synchronized(this) { store.files[name] }
        if (stored == null) {
            send(exchange, Reply(404, fail(404, "Not found.")))
            return
        }
        exchange.responseHeaders.add("Content-Type", stored.contentType)
        exchange.sendResponseHeaders(200, stored.bytes.size.toLong())
        exchange.responseBody.use { it.write(stored.bytes) }
    }

    private fun send(exchange: HttpExchange, reply: Reply) {
        val bytes = gson.toJson(reply.body).toByteArray(StandardCharsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.http, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(host: String, method: String, path: String, auth: Boolean, handler: (StubRequest, JsonObject?) -> JsonObject) {
        routes["$host $method $path"] = Route(auth, handler)
    }

    // ---------------------------------------------------------------- chapter host

    private fun chapterRoutes() {
        val c = "chapter"

        // Account
        route(c, "POST", "register", false) { r, _ -> register(r) }
        route(c, "POST", "login", false) { r, _ -> login(r) }
        route(c, "POST", "forget-password", false) { r, _ ->
            if (store.findBy("users", "email", r.param("email").trim()) != null) message(201, true, "Reset link sent")
            else fail(422, "The selected email is invalid.")
        }
        route(c, "POST", "user/update/Password", true) { r, u ->
            val password = r.param("password")
            if (password.isEmpty() || password != r.param("password_confirmation")) {
                fail(422, "The password confirmation does not match.")
            } else {
                u!!.addProperty("password", password)
                u.addProperty("updated_at", StubStore.now())
                message(201, true, "Password updated")
            }
        }
        route(c, "POST", "logout", true) { r, u ->
            store.tokens.remove(r.bearer)
            u!!.addProperty("is_login", 0)
            message(200, true, "Logged out")
        }
        route(c, "POST", "notify", true) { _, u ->
            u!!.addProperty("is_notify", if (u.str("is_notify") == "1") 0 else 1)
            message(200, true, "Notification updated")
        }
        route(c, "POST", "user/update", true) { r, u -> updateProfile(r, u!!) }
        route(c, "GET", "user/get", true) { r, u ->
            val other = if (r.param("id").isEmpty()) u else store.find("users", r.param("id").trim().toIntOrNull())
            if (other == null) message(404, false, "User not found.") else ok(publicUser(other))
        }

        // Home and menu
        route(c, "GET", "configuration", true) { _, _ -> ok(store.config("configuration")) }
        route(c, "GET", "getDirectories", true) { r, _ -> page(r, search(r, store.objects("directories"), "name", "location", "city")) }
        route(c, "GET", "getAlphaLinks", true) { r, _ -> page(r, search(r, store.objects("alpha_links"), "name")) }
        route(c, "GET", "message/list", true) { r, _ -> page(r, newestFirst(search(r, store.objects("messages"), "name", "details"))) }
        route(c, "GET", "message", true) { r, _ -> detail("messages", r, "Message not found.") }
        route(c, "GET", "news/list", true) { r, _ -> page(r, newestFirst(search(r, store.objects("news"), "name"))) }
        route(c, "GET", "news", true) { r, _ -> detail("news", r, "News not found.") }
        route(c, "POST", "event/attended", true) { r, u -> eventAttended(r, u!!) }
        route(c, "GET", "social", true) { _, _ -> ok(store.list("social_links").deepCopy()) }
        route(c, "GET", "photos", false) { r, _ ->
            page(r, store.objects("photos").map { photo ->
                photo.copyObject().also { it.addProperty("link", filesBaseUrl + photo.str("link")) }
            })
        }
        route(c, "GET", "helpful-number/list", true) { r, _ -> page(r, search(r, store.objects("helpful_numbers"), "title")) }

        // Documents
        route(c, "GET", "document/categories", true) { r, _ -> page(r, search(r, store.objects("document_categories"), "name")) }
        route(c, "GET", "documents", true) { r, _ ->
            val category = r.param("category_id").trim()
            val documents = store.objects("documents").filter { category.isEmpty() || it.str("category_id") == category }
            page(r, search(r, documents, "name"))
        }
        route(c, "GET", "document", true) { r, _ -> detail("documents", r, "Document not found.") }

        // Guest
        route(c, "POST", "register-guest", false) { r, _ ->
            val token = r.param("device_token")
            if (store.findBy("guest_devices", "device_token", token) == null) {
                store.add("guest_devices", JsonObject().apply {
                    addProperty("device_type", r.param("device_type"))
                    addProperty("device_token", token)
                })
            }
            message(200, true, "Guest registered")
        }
        route(c, "GET", "guest-users/list", false) { r, _ -> page(r, search(r, store.objects("guest_features"), "name")) }
        route(c, "GET", "guest-message/list", false) { r, _ -> page(r, newestFirst(search(r, store.objects("guest_messages"), "name", "details"))) }
        route(c, "GET", "guest-message", false) { r, _ -> detail("guest_messages", r, "Message not found.") }
        route(c, "POST", "contact/store", false) { r, _ -> contact(r) }

        // Payments
        route(c, "GET", "donation-links", true) { _, _ -> ok(store.list("donation_links").deepCopy()) }
        route(c, "POST", "charge-donation", true) { _, _ ->
            if (chargeSucceeds) message(200, true, "Successfully charged")
            else message(402, false, "Your card was declined.")
        }

        // Events
        route(c, "GET", "events", true) { r, _ ->
            val today = LocalDate.now().toString()
            val events = if (r.param("type") == "past") {
                store.objects("events").filter { it.str("date")!! < today }.sortedByDescending { it.str("date") }
            } else {
                store.objects("events").filter { it.str("date")!! >= today }.sortedBy { it.str("date") }
            }
            page(r, events)
        }
        route(c, "POST", "event/attend", true) { r, u ->
            val event = store.find("events", r.param("event_id").trim().toIntOrNull())
            when {
                event == null -> message(404, false, "Event not found.")
                attendee(event, u!!) != null -> message(200, true, "You are already going to this event.")
                else -> {
                    addAttendee(event, u)
                    message(200, true, "You are going to this event.")
                }
            }
        }
        route(c, "GET", "event/attendies", true) { r, _ ->
            val eventId = r.param("event_id").trim()
            val attendees = store.objects("attendees").filter { it.str("event_id") == eventId }
                .sortedByDescending { it.get("id").asInt }
                .map { attendee ->
                    attendee.copyObject().also {
                        val user = store.find("users", attendee.get("user_id").asInt)
                        it.add("user", JsonObject().apply {
                            addProperty("id", user?.get("id")?.asInt)
                            addProperty("first_name", user?.str("first_name"))
                            addProperty("last_name", user?.str("last_name"))
                            addProperty("profile_image", user?.str("profile_image"))
                        })
                    }
                }
            page(r, attendees)
        }

        // Chat
        route(c, "GET", "user/chat", true) { r, _ -> page(r, newestFirst(store.objects("chat_posts"))) }
        route(c, "POST", "user/chat", true) { r, u ->
            chatEntry(r, u!!)?.let { sent(store.add("chat_posts", it.apply { addProperty("reply_count", 0) })) }
                ?: message(422, false, "The message field is required.")
        }
        route(c, "GET", "user/chat/reply", true) { r, _ ->
            val postId = r.param("id").trim()
            page(r, newestFirst(store.objects("chat_replies").filter { it.str("post_id") == postId }))
        }
        route(c, "POST", "user/chat/reply", true) { r, u ->
            val post = store.find("chat_posts", r.param("id").trim().toIntOrNull())
            val entry = chatEntry(r, u!!)
            when {
                post == null -> message(404, false, "Post not found.")
                entry == null -> message(422, false, "The message field is required.")
                else -> {
                    post.addProperty("reply_count", (post.get("reply_count")?.asInt ?: 0) + 1)
                    entry.addProperty("post_id", post.get("id").asInt)
                    entry.addProperty("reply_count", 0)
                    sent(store.add("chat_replies", entry))
                }
            }
        }
        route(c, "GET", "user/chat/receiver/reply/list", true) { r, u ->
            val me = u!!.get("id").asInt.toString()
            val other = r.param("receiver_id").trim()
            page(r, newestFirst(store.objects("chat_messages").filter {
                (it.str("sender_id") == me && it.str("receiver_id") == other) ||
                    (it.str("sender_id") == other && it.str("receiver_id") == me)
            }))
        }
        route(c, "POST", "user/chat/receiver/reply", true) { r, u ->
            val receiver = store.find("users", r.param("receiver_id").trim().toIntOrNull())
            val entry = chatEntry(r, u!!)
            when {
                receiver == null -> message(404, false, "User not found.")
                entry == null -> message(422, false, "The message field is required.")
                else -> {
                    entry.addProperty("receiver_id", receiver.get("id").asInt)
                    entry.addProperty("reply_count", 0)
                    entry.addProperty("is_read", 0)
                    sent(store.add("chat_messages", entry))
                }
            }
        }
        route(c, "POST", "user/chat/upload-media", true) { r, _ ->
            val media = r.files["media"]
            if (media == null) message(422, false, "The media field is required.")
            else ok(JsonObject().apply { addProperty("media", store.storeFile(media, "chat")) }, "Media uploaded")
        }
    }

    // ---------------------------------------------------------------- owner host

    private fun ownerRoutes() {
        val o = "owner"
        route(o, "GET", "configuration", false) { _, _ -> ok(store.config("owner_configuration")) }
        route(o, "GET", "adds", false) { r, _ ->
            if (r.param("key") == store.text("advertisement_key")) ok(store.list("advertisements").deepCopy())
            else ok(JsonArray())
        }
        route(o, "GET", "partner/list", false) { r, _ -> page(r, search(r, store.objects("vip_partners"), "title")) }
    }

    // ---------------------------------------------------------------- handlers

    private fun register(r: StubRequest): JsonObject {
        val email = r.param("email").trim()
        val required = listOf("first_name", "last_name", "email", "password")
        required.firstOrNull { r.param(it).isBlank() }?.let { return fail(200, "The ${it.replace('_', ' ')} field is required.") }
        if (!EMAIL.matches(email)) return fail(200, "The email must be a valid email address.")
        if (store.findBy("users", "email", email) != null) return fail(200, "The email has already been taken.")
        if (r.param("password") != r.param("c_password")) return fail(200, "The c password and password must match.")
        store.add("users", JsonObject().apply {
            addProperty("first_name", r.param("first_name").trim())
            addProperty("last_name", r.param("last_name").trim())
            addProperty("email", email)
            addProperty("password", r.param("password"))
            addProperty("alpha_id", r.param("alpha_id").trim())
            addProperty("address", r.param("address").trim())
            addProperty("device_token", r.param("device_token"))
            addProperty("role", "member")
            addProperty("status", 0)
            addProperty("is_login", 0)
            addProperty("is_notify", 1)
        })
        return ok(JsonObject().apply {
            addProperty("scalar", "Your request has been sent. Please contact admin to activate your account")
        })
    }

    private fun login(r: StubRequest): JsonObject {
        val user = store.findBy("users", "email", r.param("email").trim())
        if (user == null || user.str("password") != r.param("password")) return fail(200, "Wrong Username or Password")
        if (user.str("status") != "1") return fail(200, "Please contact admin to activate your account")
        user.addProperty("is_login", 1)
        user.addProperty("device_token", r.param("device_token"))
        return ok(JsonObject().apply {
            addProperty("token", store.newToken(user.get("id").asInt))
            add("user", publicUser(user))
        })
    }

    private fun updateProfile(r: StubRequest, user: JsonObject): JsonObject {
        for (field in PROFILE_FIELDS) {
            r.params[field]?.let { user.addProperty(field, it.trim()) }
        }
        r.files["profile_image"]?.let { user.addProperty("profile_image", store.storeFile(it, "profile")) }
        user.addProperty("updated_at", StubStore.now())
        return message(201, true, "Profile updated").also {
            it.add("data", JsonObject().apply { add("user", publicUser(user)) })
        }
    }

    private fun eventAttended(r: StubRequest, user: JsonObject): JsonObject {
        val event = store.find("events", r.param("event_id").trim().toIntOrNull()) ?: return fail(404, "Event not found.")
        val userId = user.get("id").asInt
        val eventId = event.get("id").asInt
        if (store.objects("check_ins").any { it.get("event_id").asInt == eventId && it.get("user_id").asInt == userId }) {
            return fail(201, "You have already attended this event.")
        }
        store.add("check_ins", JsonObject().apply {
            addProperty("event_id", eventId)
            addProperty("user_id", userId)
        })
        if (attendee(event, user) == null) addAttendee(event, user)
        return ok(JsonObject().apply { addProperty("message", "Your attendance has been recorded.") }).also {
            it.addProperty("code", 201)
        }
    }

    private fun attendee(event: JsonObject, user: JsonObject): JsonObject? =
        store.objects("attendees").firstOrNull {
            it.get("event_id").asInt == event.get("id").asInt && it.get("user_id").asInt == user.get("id").asInt
        }

    private fun addAttendee(event: JsonObject, user: JsonObject) {
        store.add("attendees", JsonObject().apply {
            addProperty("event_id", event.get("id").asInt)
            addProperty("user_id", user.get("id").asInt)
        })
    }

    private fun contact(r: StubRequest): JsonObject {
        val invalid = when {
            r.param("name").isBlank() -> "The name field is required."
            r.param("email").isBlank() -> "The email field is required."
            !EMAIL.matches(r.param("email").trim()) -> "The email must be a valid email address."
            r.param("phone").isBlank() -> "The phone field is required."
            r.param("message").isBlank() -> "The message field is required."
            else -> null
        }
        if (invalid != null) {
            return message(422, false, "error").also { it.addProperty("data", invalid) }
        }
        store.add("contacts", JsonObject().apply {
            for (field in listOf("name", "email", "phone", "message", "role_type")) addProperty(field, r.param(field).trim())
        })
        return message(200, true, "ok").also { it.addProperty("data", "Thanks for contacting us") }
    }

    /** A chat entry from the form, from the token's user; null for an empty text. */
    private fun chatEntry(r: StubRequest, user: JsonObject): JsonObject? {
        val type = r.param("type").ifEmpty { "text" }
        if (type == "text" && r.param("message").isBlank()) return null
        return JsonObject().apply {
            addProperty("sender_id", user.get("id").asInt)
            addProperty("sender_name", "${user.str("first_name") ?: ""} ${user.str("last_name") ?: ""}".trim())
            addProperty("sender_image", user.str("profile_image"))
            addProperty("message", r.param("message"))
            addProperty("type", type)
            addProperty("attachment", r.param("attachment"))
        }
    }

    private fun sent(entry: JsonObject): JsonObject = ok(entry.copyObject(), "Message sent")

    private fun detail(list: String, r: StubRequest, missing: String): JsonObject {
        val item = store.find(list, r.param("id").trim().toIntOrNull())
        return if (item == null) message(404, false, missing) else ok(item.copyObject())
    }

    private fun publicUser(user: JsonObject): JsonObject = user.copyObject().also {
        it.remove("password")
        it.remove("device_token")
    }

    private fun search(r: StubRequest, items: List<JsonObject>, vararg fields: String): List<JsonObject> {
        val term = r.param("search").trim()
        if (term.isEmpty()) return items
        return items.filter { item -> fields.any { item.str(it)?.contains(term, ignoreCase = true) == true } }
    }

    private fun newestFirst(items: List<JsonObject>): List<JsonObject> =
        items.sortedWith(compareByDescending<JsonObject> { it.str("created_at") ?: "" }.thenByDescending { it.get("id").asInt })

    /** One page of [items] as a Laravel-style paginator: next_page_url is null on the last page. */
    private fun page(r: StubRequest, items: List<JsonObject>): JsonObject {
        val limit = r.int("limit", 20).coerceAtLeast(1)
        val current = r.int("page", 1).coerceAtLeast(1)
        val total = items.size
        val lastPage = maxOf(1, (total + limit - 1) / limit)
        val from = (current - 1) * limit
        val rows = if (from < total) items.subList(from, minOf(total, from + limit)) else emptyList()
        val base = (if (r.path in OWNER_PATHS) ownerBaseUrl else chapterBaseUrl) + r.path
        fun url(p: Int) = "$base?page=$p&limit=$limit"
        val data = JsonObject().apply {
            addProperty("current_page", current)
            add("data", JsonArray().also { array -> rows.forEach { array.add(it.copyObject()) } })
            addProperty("first_page_url", url(1))
            addProperty("from", if (rows.isEmpty()) null else from + 1)
            addProperty("last_page", lastPage)
            addProperty("last_page_url", url(lastPage))
            addProperty("next_page_url", if (current < lastPage) url(current + 1) else null)
            addProperty("path", base)
            addProperty("per_page", limit)
            addProperty("prev_page_url", if (current > 1) url(current - 1) else null)
            addProperty("to", if (rows.isEmpty()) null else from + rows.size)
            addProperty("total", total)
        }
        return ok(data)
    }

    companion object {
        const val CHAPTER_PREFIX = "/chapter/public/api/"
        const val OWNER_PREFIX = "/owner/public/api/"

        private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
        private val PROFILE_FIELDS = listOf(
            "first_name", "last_name", "address", "dob", "alpha_id", "mobile", "city", "state", "website", "description"
        )
        private val OWNER_PATHS = setOf("partner/list")

        private fun message(code: Int, status: Boolean, text: String) = JsonObject().apply {
            addProperty("code", code)
            addProperty("status", status)
            addProperty("message", text)
        }

        private fun ok(data: com.google.gson.JsonElement, text: String = "ok") =
            message(200, true, text).also { it.add("data", data) }

        /** A failure as the app reads it: error.errorMessage.message[0]. */
        private fun fail(code: Int, text: String) = message(code, false, "error").also {
            it.add("error", JsonObject().apply {
                add("errorMessage", JsonObject().apply {
                    add("message", JsonArray().also { list -> list.add(text) })
                })
            })
        }
    }
}
