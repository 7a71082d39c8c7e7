/*
 * Maps a String to its isValidPassword result; firstMapper and secondMapper behave identically,
 * and null or non-String input fails the cast.
 */
package ui.password

import validation.isValidPassword

class StringMapLambda(variant: Int) : (Any?) -> Any {
    private val variant = variant
    companion object{
        val firstMapper = StringMapLambda(0)
        val secondMapper = StringMapLambda(1)
    }

    override fun invoke(email: Any?): Any {
        when(variant){
            0 -> return (email as String).isValidPassword()
            else -> return (email as String).isValidPassword()
        }
    }
}
