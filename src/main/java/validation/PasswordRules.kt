package validation

/**
 * A password is accepted when it holds at least 8 characters and includes numbers, as the
 * password pages' prompts ask (password_min_symbol, pleaseIncludeNumbers).
 */
fun String.isValidPassword(): Boolean = length >= 8 && any { it.isDigit() }
