/*
 * Holds the state of one run: the event table, property store, talent definitions, per-talent
 * trigger counts and achievements. buildEventChain and doTalents test conditions against the
 * property store through ConditionChecker and write their effects back into it, so the order of
 * their calls shapes later results. JSON assets are read through LifeViewModel's context and
 * parsed with the shared Gson instance. The companion adds a lazily created shared instance and
 * helpers for Gson maps and talent item styling.
 */
package app.achievement

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.achievement.gson.GsonManager
import app.feed.ads.AdGatedActionHandler
import app.api.ApiService
import app.api.AppConfig
import app.utils.AppUtils
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.hh.wallpaper.MyApplication
import com.svkj.lib_restart.R
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * 人生重开相关变量
 */

class LifeManager {

    val events = EventTable()
    val properties = AgeManager()
    val talents = PlayerTalents()

    val propertyPoints = HashMap<Int, Int>()
    /**
     * Checked against each talent's rank in doTalents to cap how often it fires.
     */
    val triggerTalents = HashMap<String, Int>()//触发的天赋
    val achievements = AchievementManager()
    /**
     * restartOnFragment does nothing while this is null.
     */
    var restartState: DataCallback? = null

    /**
     * 加载Json
     */
    fun loadJsonAsset(name: String): LinkedTreeMap<String, Any> {
        val stringBuilder = StringBuilder()
        val assetManager = LifeViewModel.sContext.assets
        try {
            val bf = BufferedReader(
                InputStreamReader(
                    assetManager.open("$name.json"),
                    "utf-8"
                )
            )
            var line = ""
            while (true) {
                line = bf.readLine() ?: break
                if (line.length > 0) {
                    stringBuilder.append(line)
                }
                if (!(line.length > 0)) {
                    continue
                }
            }
            bf.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val json = stringBuilder.toString()
        return GsonManager.instance.fromJson(
            json, TypeToken.getParameterized(Map::class.java, String::class.java, Any::class.java).type
        )
    }

    /**
     * Requires id to be present in events. Applies each event's effects while following branch
     * targets, and returns the chain last event first: if event 10 branches to 20, the result is
     * [20, 10].
     */
    fun buildEventChain(id: Int): ArrayList<EventResult> {
        var ret: Map<String, Any?>? = null
        val event = events.events[id]!!
        if (event.branch.isNotEmpty()) {
            // Each branch is [condition, nextId]; the first branch whose condition holds wins.
            for (branch in event.branch) {
                if (branch is ArrayList<*>) {
                    val cond = branch[0].toString()
                    val next = AppUtils.toInt(branch[1]!!)
                    if (ConditionChecker.checkCondition(properties, cond)) {
                        // A taken branch records no postEvent, so this step's postEvent is null.
                        ret = hashMapOf(
                            "desc" to event.event,
                            "next" to next,
                            "effect" to event.effect
                        )
                        break
                    }
                }
            }
        }
        if (ret == null) {
            ret = hashMapOf(
                "desc" to event.event,
                "effect" to event.effect, "postEvent" to event.postEvent
            )
        }
        var postEvent: String? = null
        var nextEvent: Int? = null
        val eff = ret["effect"] as LinkedTreeMap<Any, Any>
        val desc = ret["desc"] as String
        if (ret.containsKey("postEvent")) {
            postEvent = ret["postEvent"].toString()
        }
        if (ret.containsKey("next")) {
            nextEvent = ret["next"] as Int
        }
        // Applying the effect before recursing lets the next event's branch conditions see it.
        properties.setProperty("EVT", id)
        properties.setAll(eff)
        val cur = EventResult("EVT", desc, postEvent)
        return if (nextEvent != null) {
            val next = buildEventChain(nextEvent)
            next.add(cur)
            next
        } else {
            arrayListOf(cur)
        }
    }

    /**
     * A non-null ids replaces the stored TLT list, while null reuses the stored one. Returns one
     * result per talent that fired.
     */
    fun doTalents(ids: ArrayList<Int>?): ArrayList<TalentResult> {
        if (ids != null) {
            properties.setProperty("TLT", ids)
        }
        val results = ArrayList<TalentResult>()
        val list = ArrayList<String>()
        // Eligibility is fixed before any talent runs. A talent qualifies while its trigger count
        // is below its rank, so a rank 1 talent fires once across all calls.
        for (id in properties.propertyMap["TLT"] as ArrayList<String>) {
            val c = getTriggerCount(id)
            val talent = talents.talents[id]!!
            if (c < talent.rank) {
                list.add(id)
            }
        }
        for (j in list) {
            Log.d("LifeManager::", "doTalent: $j")
            var talent: TalentDef? = talents.talents[AppUtils.toInt(j).toString()]!!
            // Talents run in list order, so each condition sees the effects applied by earlier
            // talents in this call.
            if (talent!!.condition.isNotEmpty()) {
                if (!ConditionChecker.checkCondition(properties, talent.condition)) {
                    talent = null
                }
            }
            // A failed condition skips the talent without counting a trigger, so a later call can
            // try it again.
            if (talent == null) {
                continue
            }
            triggerTalents[j] = getTriggerCount(j) + 1
            results.add(TalentResult("TLT", talent.name, talent.level, talent.desc))
            if (talent.effect.isEmpty()) {
                continue
            }
            properties.setAll(talent.effect)
        }
        return results
    }

    fun getTriggerCount(id: String): Int {
        return if (triggerTalents.containsKey(id)) triggerTalents[id]!! else 0
    }

    /**
     * The fragment is matched by its simple class name, so renaming that class stops the report.
     * The interstitial request is made for every fragment passed here.
     */
    fun restartOnFragment(fragment: Fragment) {
        if (restartState != null) {
            System.out.println("人生重开=================" + fragment.javaClass.simpleName)
            if ("DrawCardFragmentRestart" == fragment.javaClass.simpleName) {
                // An empty channel is reported as "0".
                ApiService.report(
                    AppConfig.getInstance().getConfig(
                        if (TextUtils.isEmpty(MyApplication.getChannel())) "0" else MyApplication.getChannel()
                    ), null, null
                )
            }
            AdGatedActionHandler(fragment.context).loadInterstitialAd(7, "重开游戏插屏")
        }
    }

    companion object {
        /**
         * lazy's default synchronized mode creates one instance even when the first calls happen
         * concurrently.
         */
        val instanceLazy = lazy { LifeManager() }
        fun getInstance(): LifeManager = instanceLazy.value//kt写法

        /**
         * Returns "" when data is not a Gson map or lacks the key; a stored null comes back as
         * "null".
         */
        fun getStringValue(key: String, data: Any?): String {
            if (data is LinkedTreeMap<*, *>) {
                val r = data as LinkedTreeMap<String, Any>
                if (r.containsKey(key))
                    return r[key].toString()
            }
            return ""
        }
        //----------------------------------------------------------------------
        fun getMapValue(key: String, data: Any?): LinkedTreeMap<Any, Any> {
            // Returns a new empty map rather than null when data is not a map, the key is missing,
            // or its value is not a map.
            if (data is LinkedTreeMap<*, *>) {
                val r = data as LinkedTreeMap<String, Any>
                if (r.containsKey(key) && r[key] is LinkedTreeMap<*, *>) {
                    return r[key] as LinkedTreeMap<Any, Any>
                }
            }
            return LinkedTreeMap()
        }
        /**
         * Grade 0 follows isOn, grades 1 to 3 use fixed drawables regardless of isOn, and any
         * other grade keeps the current background.
         */
        fun updateTalentBackground(view: View, isOn: Boolean,grade: Int){
            Log.d("LifeManager::", "updateTalentItemBg: grade: $grade")
            view.background = when (grade) {
                0 -> ResourcesCompat.getDrawable(
                    view.resources,
                    if (isOn) R.drawable.shape_talent_item_selected else R.drawable.shape_talent_item_normal,
                    null
                )
                1 -> ResourcesCompat.getDrawable(
                    view.resources,
                    R.drawable.shape_talent_item_grade1,
                    null
                )
                2 -> ResourcesCompat.getDrawable(
                    view.resources,
                    R.drawable.shape_talent_item_grade2,
                    null
                )
                3 -> ResourcesCompat.getDrawable(
                    view.resources,
                    R.drawable.shape_talent_item_grade3,
                    null
                )
                else -> view.background
            }
        }
    }

}
