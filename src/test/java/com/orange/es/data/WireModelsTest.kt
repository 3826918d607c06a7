/* The wasabi rtv/dcs wire models decode from JSON (kotlinx.serialization; Gson field names for DMRecorules). */
package com.orange.es.data

import com.google.gson.Gson
import com.orange.es.wasabi.dcs.model.DMRecorules
import com.orange.es.wasabi.dcs.model.DMWording
import com.orange.es.wasabi.rtv.model.Attachment
import com.orange.es.wasabi.rtv.model.Genre
import com.orange.es.wasabi.rtv.model.Review
import com.orange.es.wasabi.rtv.model.Series
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Decodes JSON literals with kotlinx.serialization's default Json and compares the results to
 * constructed rtv and dcs models. Recommendation rules go through Gson, and the test reads the
 * mixed snake_case and camelCase keys back through the Kotlin properties they fill.
 */
class WireModelsTest {

    @Test
    fun rtvAndDcsModelsDecode() {
        // The null seasonName must stay null, the episode count must stay a string, and the genre
        // entities must become Genre objects.
        val series = Json.decodeFromString<Series>(
            """{"name":"Cuéntame","seasonName":null,"genreEntityList":[{"id":3,"name":"Drama"}],"genres":[3],"numberOfEpisodes":"13"}""")
        assertEquals(Series(name = "Cuéntame", seasonName = null, genreEntityList = listOf(Genre(3, "Drama")), genres = listOf(3),
            numberOfEpisodes = "13"), series)
        assertEquals(listOf(Attachment(name = "file", value = "files/p.json")),
            Json.decodeFromString<List<Attachment>>("""[{"name":"file","value":"files/p.json"}]"""))
        // Only one field is present, so the default Json can decode this only if every other
        // Review field has a default.
        assertEquals("Ana", Json.decodeFromString<Review>("""{"reviewerFirstName":"Ana"}""").reviewerFirstName)
        assertEquals(DMWording(mapOf("today" to "Hoy")), Json.decodeFromString<DMWording>("""{"dictionary":{"today":"Hoy"}}"""))

        // Gson fills the fields by reflection. end_time null must stay null, and both booleans
        // must come through as true.
        val rules = Gson().fromJson("""{"recorules":{"home":{"api":"reco","method":"GET","parameters":{"type":"vod","blend":"mixed",
            "client":"tv","filter_viewed_content":true,"max_pr_level":"18","max_results":"20","subscription":true,
            "start_time":"08:00","end_time":null,"content_type":"movie"}}}}""", DMRecorules::class.java)
        val home = rules.recorules!!.getValue("home")
        assertEquals("reco" to "GET", home.api to home.method)
        with(home.parameters) {
            // The keys start_time, end_time and content_type must land in startTime, endTime and
            // contentType, next to the snake_case properties.
            assertEquals(listOf("vod", "18", "20", "08:00", null, "movie"), listOf(type, max_pr_level, max_results, startTime, endTime, contentType))
            assertEquals(true to true, filter_viewed_content to subscription)
        }
    }
}
