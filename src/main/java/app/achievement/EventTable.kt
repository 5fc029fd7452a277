/*
 * Keeps event configurations by integer id in insertion order.
 */
package app.achievement

import java.util.LinkedHashMap

/**
 * 人生重开 事件列表
 */
class EventTable {
    val events = LinkedHashMap<Int, EventConfig>()
}
