/* The player screen's view model, resolved from the app's graph, against the backend stand-in. */
package com.orange.es.tv_core.refactor_ui

import androidx.lifecycle.LiveData
import com.orange.es.BackendTestBase
import com.orange.es.domain.untilDone
import com.orange.es.tv_core.refactor_ui.feature.player.viewmodel.PlayerActivityViewModel
import org.junit.Assert.*
import org.junit.Test

class PlayerActivityViewModelTest : BackendTestBase() {

    /**
     * Waits with untilDone until the LiveData holds a non-null value, then returns that value.
     */
    private fun <T> LiveData<T>.await(): T = untilDone { value != null }.let { value!! }

    @Test
    fun playerStateComesFromTheBackendAndTheWishlistUpdateIsSent() {
        val model = koin<PlayerActivityViewModel>()
        // Three requests are issued without waiting. Each fills its own LiveData, and those are
        // awaited afterwards in any order.
        model.getChannelCurrentInfo("la1")
        model.launchEpgContent("la2-1", "la2")
        model.launchFromID("vod-1")
        val lineUp = model.lineUpItem.await()
        // The expected names come from the backend's data for channels la1 and la2 and for item
        // vod-1.
        assertEquals("La 1" to "Telediario 1", lineUp.channel.name to lineUp.program?.name)
        val program = model.programToPlay.await()
        assertEquals(listOf("Documental", "La 2", true), listOf(program.program.name, program.channel.name, program.isCurrentProgram))
        assertEquals("El Bosque", model.preview.await().title)
        model.updateItemWishList("vod-1")
        // The test passes once vod-1 has left the backend's wishlist, so for this item the update
        // is a removal.
        untilDone { "vod-1" !in backend.wishlist }
    }

    @Test
    fun previewIsRoutedByForceToPlayThenByItsOrigin() {
        val model = koin<PlayerActivityViewModel>()
        // With forceToPlay set, the item goes to autoPlay with the flag true.
        model.launchFromID("vod-1", forceToPlay = true, isFromVP = true)
        assertEquals("vod-1" to true, model.autoPlay.await().let { it.first?.externalId to it.second })
        // Without forceToPlay, isFromVP routes the item to previewVP, and the ordinary preview
        // stays empty.
        model.launchFromID("vod-1", isFromVP = true)
        assertEquals("El Bosque", model.previewVP.await().title)
        assertNull(model.preview.value)
    }
}
