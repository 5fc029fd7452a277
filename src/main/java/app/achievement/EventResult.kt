package app.achievement

/**
 * 人生重开 事件信息
 */
data class EventResult(val type: String, val desc: String, val postEvent: String?) {
    /**
     * Logs under the label ContentBean, not EventResult.
     */
    override fun toString(): String =
        "ContentBean(type=$type, desc=$desc, postEvent=$postEvent)"
}
