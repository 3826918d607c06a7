/* Device parameters sent to the platform: the device model and its serial (Android id). */
package com.orange.es.wasabi.dcs

import android.os.Build
import android.provider.Settings
import com.orange.es.wasabi.persistence.Persistence

object DCSParams {
    fun getModelExternalId(): String = Build.MODEL.orEmpty()

    fun getSerialId(): String =
        Settings.Secure.getString(Persistence.context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
