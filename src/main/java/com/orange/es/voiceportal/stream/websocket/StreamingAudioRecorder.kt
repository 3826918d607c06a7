/*
 * Captures mono 16-bit PCM at 16 kHz from the voice-recognition microphone source and passes each
 * read buffer to a caller callback on an IO coroutine, ending the capture by itself after three
 * seconds with no loud sample. start sets up and starts an AudioRecord, then a loop reads,
 * forwards and measures the peak amplitude until the isRecording flag drops. stop clears that flag
 * from outside, cancels the job and releases the recorder. stopInternal is the one synchronized
 * teardown both paths share, so the shared recorder and job fields are released and nulled one
 * caller at a time, and onFinish is posted as its own coroutine after teardown.
 */
package com.orange.es.voiceportal.stream.websocket

import android.Manifest
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.annotation.RequiresPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.abs

class StreamingAudioRecorder(
    private val scope: CoroutineScope
) {

    private var audioRecord: AudioRecord? = null
    /**
     * Volatile because stop writes the flag on the caller's thread while the IO loop reads it on
     * every pass and may clear it itself.
     */
    @Volatile
    private var isRecording: Boolean = false
    private var job: Job? = null

    private val channelConfig = AudioFormat.CHANNEL_IN_MONO
    private val audioFormat = AudioFormat.ENCODING_PCM_16BIT

    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    fun start(
        onChunk: (ByteArray) -> Unit,
        onError: (Throwable) -> Unit,
        onFinish: () -> Unit,
    ) {
        // A second start while recording is ignored, so only one recorder and one loop exist at a
        // time.
        if (isRecording) return
        try {
            val bufferSize = AudioRecord.getMinBufferSize(
                SAMPLE_RATE,
                channelConfig,
                audioFormat
            )
            // getMinBufferSize returns these negative codes when the rate, channel and encoding
            // combination is unsupported; the exception lands in the outer catch.
            if (bufferSize == AudioRecord.ERROR_BAD_VALUE || bufferSize == AudioRecord.ERROR) {
                throw IllegalStateException("Invalid AudioRecord buffer size: $bufferSize")
            }
            val record = AudioRecord(
                MediaRecorder.AudioSource.VOICE_RECOGNITION,
                SAMPLE_RATE,
                channelConfig,
                audioFormat,
                bufferSize
            )
            if (record.state != AudioRecord.STATE_INITIALIZED) {
                // Released here because it is not yet stored in audioRecord, so stopInternal could
                // not reach it.
                record.release()
                throw IllegalStateException("AudioRecord not initialized")
            }
            audioRecord = record
            isRecording = true
            record.startRecording()
            val buffer = ByteArray(bufferSize)
            // Start coroutine to read audio data
            job = scope.launch(Dispatchers.IO) {
                try {
                    var lastSpeechTimestamp = System.currentTimeMillis()
                    while (isRecording) {
                        val read = record.read(buffer, 0, buffer.size)
                        if (read > 0) {
                            // A full read passes the reused buffer itself, whose bytes the next
                            // read overwrites; a shorter read gets a trimmed copy.
                            val chunk =
                                if (read == buffer.size) buffer else buffer.copyOf(read)
                            onChunk(chunk)
                            // Compute max amplitude
                            var maxAmplitude = 0
                            var i = 0
                            // Requiring i + 1 < read skips a trailing odd byte, so only whole
                            // two-byte samples are measured.
                            while (i + 1 < read) {
                                // Little-endian decode: bytes 0x18 then 0xFC give (-4 shl 8) or
                                // 0x18 = -1000, so amplitude 1000, which does not pass the strict
                                // > 1000 test below.
                                val sample = (buffer[i + 1].toInt() shl 8) or (buffer[i].toInt() and 0xFF)
                                val amplitude = abs(sample)
                                if (amplitude > maxAmplitude) {
                                    maxAmplitude = amplitude
                                }
                                i += 2
                            }
                            if (maxAmplitude > SILENCE_THRESHOLD) {
                                lastSpeechTimestamp = System.currentTimeMillis()
                            }
                        } else if (read == AudioRecord.ERROR_INVALID_OPERATION ||
                            read == AudioRecord.ERROR_BAD_VALUE) {
                            throw IllegalStateException("Error reading from AudioRecord: $read")
                        }
                        // Stop recording after a period without speech
                        if (System.currentTimeMillis() - lastSpeechTimestamp > SILENCE_TIMEOUT) {
                            isRecording = false
                        }
                    }
                } catch (e: Throwable) {
                    // onError runs first and teardown sits in finally, so the recorder is released
                    // and onFinish posted even if onError throws.
                    try {
                        onError(e)
                    } finally {
                        try {
                            stopInternal()
                            scope.launch { onFinish() }
                        } catch (ignored: Throwable) {
                        }
                    }
                    // Returning here skips the normal-exit teardown, so onFinish is posted only
                    // once.
                    return@launch
                }
                // If loop exits normally
                try {
                    stopInternal()
                    scope.launch { onFinish() }
                } catch (ignored: Throwable) {
                }
            }
        } catch (e: Throwable) {
            // Setup failures reach only onError; onFinish is not posted on this path.
            isRecording = false
            try {
                stopInternal()
            } catch (ignored: Throwable) {
            }
            onError(e)
        }
    }

    fun stop() {
        isRecording = false
        job?.cancel()
        stopInternal()
    }

    /**
     * Both stop and the loop's exit call this, so a second call finds audioRecord null and only
     * clears the fields.
     */
    @Synchronized
    private fun stopInternal() {
        try {
            audioRecord?.apply {
                // stop() is called only while actually recording; release() always follows.
                if (recordingState == AudioRecord.RECORDSTATE_RECORDING) {
                    stop()
                }
                release()
            }
        } finally {
            audioRecord = null
            job = null
        }
    }

    companion object {
        private const val SAMPLE_RATE = 16000
        private const val SILENCE_THRESHOLD = 1000
        private const val SILENCE_TIMEOUT = 3000L
    }
}
