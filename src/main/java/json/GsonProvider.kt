package json

import com.google.gson.Gson

/**
 * The one Gson instance shared by code that writes beans as JSON text.
 */
object GsonProvider {
    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson
}
