package app.pairflow

import app.menu.LazyBinding

/** A pairing page's toolbar menu (AbstractBtV2Fragment.flowModel), seen as the flow's step control. */
typealias PairFlowViewModel = LazyBinding

/**
 * Offers the user to skip the page's step: shows the skip menu (its item runs exitPairing), unless
 * the page has shown it already.
 */
fun PairFlowViewModel.skipStep() {
    if (menuProvider == null) attach()
}
