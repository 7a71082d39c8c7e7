/*
 * Derives the string keys that one device model uses for its alerts and actions, all from the
 * model name passed in. Alert keys join the model and words with hyphens and action keys use
 * colons. removeKey appends remove to the lowercase name with no separator, so WT03 gives
 * WT03-alert-cook-time, WT03:status:report and wt03remove.
 */
package app.device2

/**
 * The lowercase spelling is supplied separately and feeds only removeKey; nothing here derives it
 * from deviceModel.
 */
class DeviceAlertKeys(
    deviceModel: String,
    lowerDeviceModel: String
) {
    val outageResumeKey = "$deviceModel-outage-resume"

    //estimate_ready_alert_key
    val estimateReadyAlertKey = "$deviceModel-alert-estimate-ready"

    //remaining_time_alert_key
    val remainingTimeAlertKey = "$deviceModel-alert-remaining-time"

    //cook_time_alert_key
    val cookTimeAlertKey = "$deviceModel-alert-cook-time"

    //repeat_interval_alert_key
    val repeatIntervalAlertKey = "$deviceModel-alert-repeat-interval"

    //ambient_rises_alert_key
    val ambientRiseAlertKey = "$deviceModel-alert-ambient-temperature-rises"

    //ambient_falls_alert_key
    val ambientFallAlertKey = "$deviceModel-alert-ambient-temperature-falls"

    //internal_rises_alert_key
    val internalRiseAlertKey = "$deviceModel-alert-internal-temperature-rises"

    //internal_falls_alert_key
    val internalFallAlertKey = "$deviceModel-alert-internal-temperature-falls"

    /**
     * probe_search_key
     */
    val probeSearchKey = "$deviceModel:probe:search"

    /**
     * cooking_action_key
     */
    val cookingActionKey = "$deviceModel:cooking:action"

    /**
     * dismiss_dialogue_key
     */
    val alertDismissKey = "$deviceModel:alert:dismiss"

    /**
     *
     * remove_key
     */
    val removeKey = "${lowerDeviceModel}remove"

    /**
     *
     * status_report_key
     */
    val statusReportKey = "$deviceModel:status:report"

    /**
     * setting_modify_key
     */
    val settingModifyKey = "$deviceModel:setting:modify"


}
