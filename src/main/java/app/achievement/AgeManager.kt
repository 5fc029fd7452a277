package app.achievement

import android.content.Context
import app.achievement.gson.GsonManager
import app.utils.AppUtils

/**
 * The current life's properties (AGE, CHR, INT, STR, MNY, SPR, LIF as Ints; TLT and EVT as lists),
 * the age table, and the records kept across lives in SharedPreferences.
 */
class AgeManager {
    val propertyMap = HashMap<String, Any>()
    val ages: MutableMap<String, EventTrack> = HashMap()

    fun getProperty(key: String): Any? = propertyMap[key]

    /**
     * TLT takes a list of talent ids and keeps them as Strings; EVT adds the event that happened.
     * Both are also recorded as seen.
     */
    fun setProperty(key: String, value: Any) {
        when (key) {
            "TLT" -> {
                val ids = (value as List<*>).mapTo(ArrayList()) { AppUtils.toInt(it).toString() }
                propertyMap[key] = ids
                ids.forEach { addValue(key, it) }
            }
            "EVT" -> {
                @Suppress("UNCHECKED_CAST")
                (propertyMap.getOrPut(key) { ArrayList<Any>() } as ArrayList<Any>).add(value)
                addValue(key, value.toString())
            }
            else -> propertyMap[key] = value
        }
    }

    /** Adds each effect's amount to its property. */
    fun setAll(effect: Map<*, *>) {
        for ((k, v) in effect) {
            setProperty(k.toString(), AppUtils.toInt(getProperty(k.toString()) ?: 0) + AppUtils.toInt(v))
        }
    }

    /** A kept record: a number (e.g. TIMES), or a list of ids (ACHV, EVT, TLT); null when unset. */
    fun getValue(key: String): Any? =
        prefs().getString(key, null)?.let { GsonManager.instance.fromJson(it, Any::class.java) }

    /** Numbers are added up; anything else is added once to the record's list. */
    fun addValue(key: String, value: Any) {
        val cur = getValue(key)
        val next: Any = if (value is Number) {
            AppUtils.toInt(cur ?: 0) + value.toInt()
        } else {
            @Suppress("UNCHECKED_CAST")
            ((cur as? ArrayList<Any>) ?: ArrayList()).also { if (!it.contains(value.toString())) it.add(value.toString()) }
        }
        prefs().edit().putString(key, GsonManager.instance.toJson(next)).apply()
    }

    private fun prefs() = LifeViewModel.sCOntext.getSharedPreferences("restart_records", Context.MODE_PRIVATE)
}
