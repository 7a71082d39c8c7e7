package presets

/** The add-presets page's picker listener: the page the picked temperature or time goes to. */
typealias PresetItemClickListener = app.presets.ui.ItemClickCallback
