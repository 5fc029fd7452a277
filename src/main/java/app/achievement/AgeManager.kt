package app.achievement

import android.content.Context
import app.achievement.gson.GsonManager
import app.utils.AppUtils

/** The current life's properties (Ints; TLT and EVT lists), the age table, and records kept across lives. */
class AgeManager {
    val propertyMap = HashMap<String, Any>()
    val ages: MutableMap<String, EventTrack> = HashMap()

    fun getProperty(key: String): Any? = propertyMap[key]

    /** TLT takes talent ids and keeps them as Strings; EVT adds the event that happened. Both are recorded as seen. */
    fun setProperty(key: String, value: Any) {
        when (key) {
            "TLT" -> propertyMap[key] = (value as List<*>).mapTo(ArrayList()) { "${AppUtils.toInt(it)}".also { s -> addValue(key, s) } }
            "EVT" -> {
                (propertyMap.getOrPut(key) { ArrayList<Any>() } as ArrayList<Any>).add(value)
                addValue(key, "$value")
            }
            else -> propertyMap[key] = value
        }
    }

    fun setAll(effect: Map<*, *>) {
        for ((k, v) in effect) setProperty("$k", AppUtils.toInt(getProperty("$k") ?: 0) + AppUtils.toInt(v))
    }

    /** A kept record: a number (TIMES) or a list of ids (ACHV, EVT, TLT); null when unset. */
    fun getValue(key: String): Any? = prefs().getString(key, null)?.let { GsonManager.instance.fromJson(it, Any::class.java) }

    /** Numbers are added up; an id is added once to the record's list. */
    fun addValue(key: String, value: Any) {
        val cur = getValue(key)
        val next = if (value is Number) AppUtils.toInt(cur ?: 0) + value.toInt()
        else ((cur as? ArrayList<Any>) ?: ArrayList()).also { if (value !in it) it.add(value) }
        prefs().edit().putString(key, GsonManager.instance.toJson(next)).apply()
    }

    private fun prefs() = LifeViewModel.sContext.getSharedPreferences("restart_records", Context.MODE_PRIVATE)
}
