/*
 * Holds the fixed values that the voice-portal WebSocket code shares: enums mapping actions to
 * two-digit operation strings and portal modes to display strings, operation names,
 * preference-style key strings, connection state labels, and numeric limits for token-auth
 * retries, cool-down and dormancy. The time limits mix units, milliseconds for backoff and
 * cool-down but days for dormancy, so callers must convert before comparing.
 */
package com.orange.es.voiceportal.stream.websocket

object WebSocketConstants {

    /**
     * Each entry carries its operation string; the codes are not contiguous, so an entry cannot be
     * derived from its ordinal.
     */
    enum class Action(val operation: String) {

        PLAY_VOD("06"),
        OPEN_VPS("07"),
        ZAPPING_EPG("09"),
        OPEN_EXTERNAL_APP("18"),
        MULTI_RESULTS("19"),
        SET_EQ_AMBIANCE("23")
    }

    enum class VoicePortalMode(val mode: String) {

        TIVY("Tivy"),
        GOOGLE_ASSISTANT("Google Assistant"),
        NONE("None")
    }

    // Voice portal generic operations
    const val OPERATION_SEARCH = "SEARCH"
    const val OPERATION_HOME = "HOME"

    // Voice portal mode key
    const val VOICE_PORTAL_MODE_KEY = "voice_assist_mode"

    // Content types
    const val MOVIE_CONTENT_TYPE = "movie"
    const val SERIES_CONTENT_TYPE = "series"

    // Errors
    const val UNEXPECTED_ERROR_CODE = "0000"
    const val UNEXPECTED_ERROR_MESSAGE = "voice portal action not found"

    // Websocket states
    const val IDLE = "idle"
    /**
     * These lowercase labels, together with IDLE, name the four states idle, listening, thinking
     * and speaking.
     */
    const val LISTENING = "listening"
    const val THINKING = "thinking"
    const val SPEAKING = "speaking"

    const val WEBSOCKET_TOKEN_AUTH = "websocket_token_auth"
    // Websocket token authentication keys
    const val WEBSOCKET_TOKEN_AUTH_EXPIRES_IN_KEY = "websocket_token_auth_expires_in_key"
    const val WEBSOCKET_TOKEN_AUTH_KEY = "websocket_token_auth_key"

    // Vocal entry activated key
    const val WEBSOCKET_VOCAL_ACTIVATED_KEY = "websocket_vocal_activated_key"

    // Token authentication - retry backoff and cool down logic
    const val MAX_RETRIES_TOKEN_AUTH = 5

    const val INITIAL_BACKOFF_TOKEN_AUTH_MS = 2000L

    /**
     * Multiplying 2000 ms by 2.0 per step gives 2000, 4000, 8000, 16000 and 32000 ms across five
     * attempts.
     */
    const val BACKOFF_MULTIPLIER_TOKEN_AUTH = 2.0

    /**
     * 300000 ms is 5 × 60 × 1000.
     */
    const val WEBSOCKET_TOKEN_AUTH_COOLDOWN_PERIOD_MS = 300000L // 5 min

    const val WEBSOCKET_LAST_USAGE_TS_KEY = "websocket_last_usage_ts_key"

    /**
     * Counted in days, so comparing with millisecond timestamps needs 30 × 86,400,000 =
     * 2,592,000,000 ms.
     */
    const val WEBSOCKET_DORMANCY_THRESHOLD_DAYS = 30L
}
