/*
 * Holds one event outcome: its type, description and optional post-event text.
 */
package app.achievement

/**
 * 人生重开 事件信息
 */
data class EventResult(val type: String, val desc: String, val postEvent: String?) {
    override fun toString(): String =
        "EventResult(type=$type, desc=$desc, postEvent=$postEvent)"
}
