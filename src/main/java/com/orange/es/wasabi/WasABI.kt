/*
 * SDK entry state: the TCS configuration in force (one value, read as wamConfig) and the wording
 * dictionary the screens read their texts from.
 */
package com.orange.es.wasabi

import com.orange.es.wasabi.dcs.model.DMWording
import com.orange.es.wasabi.model.WamTcsConfig
import kotlinx.serialization.json.Json
import java.io.InputStream

object WasABI {
    @Volatile
    var wamTcsConfig = WamTcsConfig()

    val wamConfig: WamTcsConfig get() = wamTcsConfig

    @Volatile
    var wording = DMWording()
        private set

    private val json = Json { ignoreUnknownKeys = true }

    fun loadWording(input: InputStream) {
        wording = json.decodeFromString(DMWording.serializer(), input.bufferedReader().use { it.readText() })
    }

    /** The text for key, or the key itself when the wording has none. */
    fun getWordingString(key: String): String = wording.dictionary?.get(key) ?: key
}
