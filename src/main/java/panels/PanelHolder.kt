package panels

import toggles.ToggleState

/** A collapsible panel: [toggle] is on while it is open. */
class PanelHolder(val toggle: ToggleState = ToggleState())
