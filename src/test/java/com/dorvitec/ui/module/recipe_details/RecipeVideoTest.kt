package com.dorvitec.ui.module.recipe_details

import android.os.Bundle
import app.cooking.CookingLauncher
import app.player.cache.PlayerListener
import app.player2.ExoPlayerModel
import app.receiver.PlayerConfig
import app.recipe.details.RecipeHeadHolder
import com.dorvitec.AppHost
import com.dorvitec.module.android.mvvm.binding.FragmentContainerActivity
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.LitePalDB
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class RecipeVideoTest {
    companion object {
        val server: StandInServer = StandInServer.start().also { System.setProperty("dorvitec.api.url", it.baseUrl()) }
    }

    @Before
    fun start() {
        LitePal.use(LitePalDB("app_test", 4))
        AppHost.startProviders()
    }

    @Test
    fun recipesPreviewVideoIsHandedToThePlayerAndPlays() {
        // launchFragment gives the built intent to the callback. The test then builds
        // FragmentContainerActivity from that intent itself.
        var intent: android.content.Intent? = null
        CookingLauncher.launchFragment(RuntimeEnvironment.getApplication(), RecipeDetailsFragment::class.java,
            Bundle().apply { putString("DORVITEC_PARAMS_1", "4") }) { intent = it }
        val activity = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).setup().get()
        lateinit var head: RecipeHeadHolder
        // The head holder is at adapter position 0 of recipeList. The wait ends only once its
        // video view has a player, since the cast to ExoPlayerModel below needs one.
        AppHost.waitFor("the recipe's video view") {
            val page = activity.supportFragmentManager.fragments.filterIsInstance<RecipeDetailsFragment>().firstOrNull()
            (page?.view?.let { page.binding.recipeList.findViewHolderForAdapterPosition(0) } as? RecipeHeadHolder)
                ?.takeIf { it.videoView?.player != null }?.also { head = it } != null
        }
        val video = head.videoView!!
        val player = video.player as ExoPlayerModel
        AppHost.waitFor("the clip's address given to the player") { player.exoPlayer.currentMediaItem != null }
        assertEquals(server.baseUrl() + "media/recipe-preview.mp4", player.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        // the centre button plays it
        video.binding.ivPlayCenter!!.performClick()
        // played latches once the player has been seen playing past position 0. Without it, the
        // end condition would already hold before playback starts: not playWhenReady, at position
        // 0.
        var played = false
        AppHost.waitFor("the clip played to its end") {
            val exo = player.exoPlayer
            played = played || (exo.isPlaying && exo.currentPosition > 0)
            // at its end the view rewinds the clip and stops
            played && !exo.playWhenReady && exo.currentPosition == 0L
        }
        // the stand-in's one-second 16x16 H.264 clip
        assertEquals(1000L, player.exoPlayer.duration)
        // Track group 0, format 0 is the clip's video track; "video/avc" is the MIME type for
        // H.264.
        val format = player.exoPlayer.currentTracks.groups[0].getTrackFormat(0)
        assertEquals("video/avc" to 16, format.sampleMimeType to format.width)
    }

    @Test
    fun aClipThatCannotBeReadIsReportedToListenersOnce() {
        // Built directly with a default PlayerConfig and no page around it, so the listener added
        // below is the one counted.
        val player = ExoPlayerModel(RuntimeEnvironment.getApplication(), PlayerConfig(), null)
        val errors = mutableListOf<Throwable>()
        player.listeners.add(object : PlayerListener<Any?> {
            override fun onError(player: app.player.cache.Player, exception: Throwable) { errors.add(exception) }
        })
        player.exoPlayer.setMediaItem(MediaItem.fromUri(server.baseUrl() + "media/missing.mp4"))
        player.exoPlayer.prepare()
        // Once playerError is set, exactly one onError must have arrived; a repeated report would
        // make the count 2.
        AppHost.waitFor("the player's error") { player.exoPlayer.playerError != null }
        assertEquals(1, errors.size)
    }
}
