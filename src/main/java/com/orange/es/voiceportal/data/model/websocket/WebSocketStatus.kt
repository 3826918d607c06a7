/* Voice-portal assistant state reported by the server (state labels in WebSocketConstants). */
package com.orange.es.voiceportal.data.model.websocket

enum class WebSocketStatus { IDLE, LISTENING, THINKING, SPEAKING, SESSION_START_ACK, UNKNOWN }
