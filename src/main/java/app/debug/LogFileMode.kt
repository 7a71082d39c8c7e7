package app.debug

/**
 * How the file log is split: one file a day (named from month and day) or one an hour (month,
 * day and hour).
 */
enum class LogFileMode(val nameFmt: String) {
    OneFileEveryDay("%02d-%02d.log"),
    OneFileAnHour("%02d-%02d_%02d.log")
}
