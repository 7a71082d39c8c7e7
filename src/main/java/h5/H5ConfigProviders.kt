package h5

/** A pairing result page whose shown device name can be changed from outside. */
interface H5ConfigProviders {
    fun setDeviceName(newName: String)
}
