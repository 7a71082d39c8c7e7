package app.presets.events

import app.calmelor.CalmeLorListSetup
import app.mqtt.ActionDispatcher
import com.dorvitec.module.imageprocessor.module.UriWrap

/**
 * The one-by-one picker callback of the share grid of [setup]: each picked picture or video goes to
 * ActionDispatcher's case [kind] (24), which adds it as a media cell and marks whether it fits the
 * share limits.
 */
class AlertDismissTypeToken(val setup: CalmeLorListSetup, val kind: Int) : (UriWrap) -> Unit {
    override fun invoke(media: UriWrap) {
        ActionDispatcher(setup, kind)(media)
    }
}
