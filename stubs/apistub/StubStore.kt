// Stand-in for the unreachable API hosts: the in-memory store, loaded from seed.json.
package apistub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

class StubStore private constructor(private val seed: JsonObject) {

    /** token -> user id */
    val tokens = HashMap<String, Int>()

    /** file name -> uploaded (or seeded) file, served back under /uploads/ */
    val files = HashMap<String, StubFile>()

    private val lists = HashMap<String, JsonArray>()

    init {
        for ((name, value) in seed.entrySet()) {
            if (value.isJsonArray) lists[name] = value.asJsonArray.deepCopy()
        }
        // Events carry "day_offset" (days from today) in the seed; their dates are set from today's date
        val today = LocalDate.now()
        for (event in list("events")) {
            val offset = event.asJsonObject.remove("day_offset")?.asLong ?: 0L
            event.asJsonObject.addProperty("date", today.plusDays(offset).toString())
        }
        for (photo in list("photos")) {
            val name = photo.asJsonObject.get("link").asString
            files[name] = StubFile(name, "image/png", solidPng(name.hashCode()))
        }
    }

    fun list(name: String): JsonArray = lists.getOrPut(name) { JsonArray() }

    fun objects(name: String): List<JsonObject> = list(name).map { it.asJsonObject }

    fun config(name: String): JsonObject = seed.getAsJsonObject(name).deepCopy()

    fun text(name: String): String = seed.get(name).asString

    fun find(name: String, id: Int?): JsonObject? =
        objects(name).firstOrNull { it.get("id")?.asInt == id }

    fun findBy(name: String, field: String, value: String): JsonObject? =
        objects(name).firstOrNull { it.get(field)?.takeIf { v -> !v.isJsonNull }?.asString.equals(value, ignoreCase = true) }

    /** Adds the record with the next free id and a creation time, and answers it. */
    fun add(name: String, record: JsonObject): JsonObject {
        val id = (objects(name).maxOfOrNull { it.get("id")?.asInt ?: 0 } ?: 0) + 1
        record.addProperty("id", id)
        val now = now()
        if (!record.has("created_at")) record.addProperty("created_at", now)
        if (!record.has("updated_at")) record.addProperty("updated_at", now)
        list(name).add(record)
        return record
    }

    fun newToken(userId: Int): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = userId
        return token
    }

    fun storeFile(file: StubFile, folder: String): String {
        val extension = file.fileName.substringAfterLast('.', "jpg")
        val name = "$folder-${System.currentTimeMillis()}-${files.size + 1}.$extension"
        files[name] = StubFile(name, file.contentType, file.bytes)
        return name
    }

    companion object {
        private val TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

        fun now(): String = LocalDateTime.now().format(TIME)

        fun load(): StubStore {
            val stream = StubStore::class.java.getResourceAsStream("/apistub/seed.json")
                ?: error("apistub/seed.json is not on the class path")
            val seed = stream.use { JsonParser.parseReader(InputStreamReader(it, StandardCharsets.UTF_8)) }
            return StubStore(seed.asJsonObject)
        }

        /** A 48x48 PNG of one colour, written by hand (zlib + CRC32). */
        private fun solidPng(seed: Int): ByteArray {
            val size = 48
            val raw = ByteArrayOutputStream()
            val rgb = byteArrayOf((seed shr 16).toByte(), (seed shr 8).toByte(), seed.toByte())
            repeat(size) {
                raw.write(0)
                repeat(size) { raw.write(rgb) }
            }
            val bytes = ByteArrayOutputStream()
            val out = DataOutputStream(bytes)
            out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
            val header = ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array()
            chunk(out, "IHDR", header)
            val zipped = ByteArrayOutputStream()
            DeflaterOutputStream(zipped).use { it.write(raw.toByteArray()) }
            chunk(out, "IDAT", zipped.toByteArray())
            chunk(out, "IEND", ByteArray(0))
            return bytes.toByteArray()
        }

        private fun chunk(out: DataOutputStream, type: String, data: ByteArray) {
            val typeBytes = type.toByteArray(StandardCharsets.US_ASCII)
            out.writeInt(data.size)
            out.write(typeBytes)
            out.write(data)
            val crc = CRC32()
            crc.update(typeBytes)
            crc.update(data)
            out.writeInt(crc.value.toInt())
        }
    }
}

fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

fun JsonElement.copyObject(): JsonObject = deepCopy().asJsonObject
