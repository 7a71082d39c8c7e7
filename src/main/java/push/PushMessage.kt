package push

/**
 * One push message: the title and body of its notification part (null without one) and its
 * data map.
 */
class PushMessage {
    var title: String? = null
    var body: String? = null
    var data: Map<String, String>? = null
}
