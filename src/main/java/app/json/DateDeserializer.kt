/*
 * Turns JSON string primitives into Date values by taking a millisecond timestamp from the start
 * of the text and parsing it in GMT. Any other input, or a string that does not start with that
 * shape, yields null.
 */
package app.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.regex.Pattern

class DateDeserializer : JsonDeserializer<Date> {
    private val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")

    init {
        // With GMT set, "2020-01-02T03:04:05.678" is read as that wall time in GMT, not in the
        // device zone.
        format.timeZone = TimeZone.getTimeZone("GMT")
    }

    private val pattern =
        Pattern.compile("^\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}")

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
        if (json?.isJsonPrimitive() == true) {
            // The ^ anchor limits the match to the first 23 characters, so any trailing offset or
            // zone text is dropped and never applied.
            val m = pattern.matcher(json.asString)

            return if (m.find()) {
                format.parse(m.group())
            } else {
                null
            }
        }

        return null
    }

}
