/*
 * Fills the maps held by the LifeManager singleton from four JSON assets: ages, talents, events
 * and achievements. Each asset is loaded with loadJsonAsset, its top-level keys are walked, and
 * each value is read as a Gson LinkedTreeMap through LifeManager.getStringValue and getMapValue.
 * Numeric strings go through AppUtils.parseInt. The four steps run one after another inside a
 * single coroutine, and each one writes only its own manager's map without reading the others.
 */
package app.achievement

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.utils.AppUtils
import com.google.gson.internal.LinkedTreeMap
import kotlinx.coroutines.launch

class LifeViewModel : ViewModel() {


    /**
     * 获取数据了
     */
    fun fetchData() {
        // viewModelScope runs on the main dispatcher by default, so the parsing happens there.
        // Clearing the ViewModel cancels the coroutine and can leave later maps unfilled.
        viewModelScope.launch {
            // 初始化所有内容
            // 1. 初始化人物信息

            val manager: LifeManager = LifeManager.getInstance()
            val properties: AgeManager = manager.properties
            //    * 初始化age_data
            val ageData = manager.loadJsonAsset("age")
            Log.d("PropertyManager::", "initAge: " + "start init")
            // Each key is stored by casting it to String, so a key of any other type throws
            // ClassCastException.
            for (key: Any in ageData.keys) {
                val ageInfo = ArrayList<ArrayList<Double>>()
                val events: ArrayList<Any>
                // If an entry is not a map, or lacks a list under "event", events stays empty and
                // the age is still registered with an empty ageInfo.
                if (ageData[key] is LinkedTreeMap<*,*> && (ageData[key] as LinkedTreeMap<*, *>).containsKey(
                        "event"
                    ) && (ageData[key] as LinkedTreeMap<*, *>)["event"] is ArrayList<*>) {
                    events = (ageData[key] as LinkedTreeMap<*, *>)["event"] as ArrayList<Any>
                } else {
                    events = ArrayList()
                }
                for (event: Any in events) {
                    val mayTrigger = java.util.ArrayList<Double>()
                    val eventArr = event.toString().split("*")
                    val eventTransform: MutableList<Double> = eventArr.mapTo(java.util.ArrayList()) { it.toDouble() }
                    // An event given without a weight gets 1.0, so "10010" becomes [10010.0, 1.0]
                    // and every row holds at least two values.
                    if (eventTransform.size == 1) {
                        eventTransform.add(1.0)
                    }
                    mayTrigger.addAll(eventTransform)
                    ageInfo.add(mayTrigger)
                }
                // The age is kept twice: as the String map key and as the int parsed into
                // EventTrack.
                properties.ages[key as String] = EventTrack(
                    AppUtils.parseInt(key),
                    ageInfo
                )
            }
            Log.d("PropertyManager::", "initAge: " + "end init!")

            //    * 同理 初始化 天赋
            val talentManager = manager.talents
            val talentsData = manager.loadJsonAsset("talents")
            for (key: Any? in talentsData.keys) {
                val talentDetails = talentsData[key]
                val condition = LifeManager.getStringValue("condition", talentDetails)
                val id = AppUtils.parseInt(
                    LifeManager.getStringValue(
                        "id",
                        talentDetails
                    )
                )
                val grade = AppUtils.parseInt(
                    LifeManager.getStringValue(
                        "grade",
                        talentDetails
                    )
                )
                val name = LifeManager.getStringValue("name", talentDetails)
                val description = LifeManager.getStringValue("description", talentDetails)
                val effect = LifeManager.getMapValue("effect", talentDetails)
                // Stays 1 unless the condition holds an AGE?[...] list with at least two items.
                var predeterminedDigits = 1
                if (condition.isNotEmpty()) {
                    // Captures the comma list inside AGE?[...]. For "AGE?[10,100]" the list splits
                    // into ["10","100"] and the value becomes 3, the length of the second item.
                    // When several matches occur, the last one with two or more items wins.
                    val regex = "AGE\\?\\[([0-9,]+)]".toRegex()
                    for (result: MatchResult in regex.findAll(condition)) {
                        if (result.groupValues.size > 1) {
                            val lenArr = result.groupValues[1].split(",")
                            if (lenArr.size > 1) {
                                predeterminedDigits = lenArr[1].length
                            }
                        }
                    }
                }
                // Read straight from the map instead of through getStringValue. When "status" is
                // missing, an empty string is passed to parseInt.
                val status =
                    AppUtils.parseInt(
                        if (talentDetails is LinkedTreeMap<*, *> && talentDetails.containsKey("status"))
                            talentDetails["status"].toString() else ""
                    )
                talentManager.talents[key as String] = TalentDef(
                    id,
                    grade,
                    name,
                    description,
                    condition,
                    effect,
                    predeterminedDigits,
                    status
                )
            }
            Log.d("TalentsManager::", "init finish!!")

            //    * 事件初始化
            val eventManager = manager.events
            val eventData = manager.loadJsonAsset("events")
            Log.d("EventManager::", "initEvent: " + "start init")
            for (key: Any in eventData.keys) {
                val mainEvent = eventData[key]
                val branchArr: ArrayList<Any>
                // As with ages, a missing or non-list "branch" gives an event with no branches.
                if (mainEvent is LinkedTreeMap<*,*> && mainEvent.containsKey("branch") && mainEvent["branch"] is ArrayList<*>
                ) {
                    branchArr = mainEvent["branch"] as ArrayList<Any>
                } else {
                    branchArr = ArrayList()
                }
                val branch = ArrayList<ArrayList<Any?>>()
                if (branchArr.isNotEmpty()) {
                    for (field: Any in branchArr) {
                        // A branch such as "AGE>10:20001" becomes ["AGE>10", 20001]. Only the
                        // first two colon-separated parts are used. A branch with no colon makes
                        // branchDetail[1] throw IndexOutOfBoundsException.
                        val branchDetail = field.toString().split(":")
                        val branchItem = java.util.ArrayList<Any?>()
                        branchItem.add(branchDetail[0])
                        branchItem.add(AppUtils.parseInt(branchDetail[1]))
                        branch.add(branchItem)
                    }
                }
                // Unlike the other three maps, events are keyed by the parsed int of the key
                // rather than the String.
                eventManager.events[AppUtils.parseInt(
                    key as String
                )] = EventConfig(
                    AppUtils.parseInt(
                        LifeManager.getStringValue(
                            "id",
                            mainEvent
                        )
                    ),
                    LifeManager.getStringValue("event", mainEvent),
                    LifeManager.getStringValue("include", mainEvent),
                    LifeManager.getStringValue("exclude", mainEvent),
                    LifeManager.getStringValue("postEvent", mainEvent),
                    LifeManager.getStringValue("NoRandom", mainEvent),
                    LifeManager.getMapValue("effect", mainEvent),
                    branch
                )
            }
            Log.d("EventManager::", "initEvent: " + "finish")

            //    * 成就管理的初始化
            val achievement = manager.achievements
            val achievementData = manager.loadJsonAsset("achievement")
            for (key: Any? in achievementData.keys) {
                val achievementDetails = achievementData[key]
                // Every achievement is created with its last argument false, regardless of the
                // asset data.
                achievement.achievements[key as String] = AchievementBean(
                    AppUtils.parseInt(
                        LifeManager.getStringValue(
                            "id",
                            achievementDetails
                        )
                    ),
                    LifeManager.getStringValue("name", achievementDetails),
                    LifeManager.getStringValue("description", achievementDetails),
                    AppUtils.parseInt(
                        LifeManager.getStringValue(
                            "grade",
                            achievementDetails
                        )
                    ),
                    LifeManager.getStringValue("condition", achievementDetails),
                    AppUtils.parseInt(
                        LifeManager.getStringValue(
                            "hide",
                            achievementDetails
                        )
                    ),
                    LifeManager.getStringValue("opportunity", achievementDetails),
                    false
                )
            }
            // Reports how many achievement entries the map holds once loading ends.
            Log.d(
                "AchievementManager::",
                "init finish!! " + achievement.achievements.keys.size
            )
        }
    }

    companion object {
        /**
         * Holds a process-wide Context that this file never assigns. Reading it before something
         * sets it throws UninitializedPropertyAccessException.
         */
        lateinit var sContext: Context
    }
}
