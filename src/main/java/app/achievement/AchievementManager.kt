/*
 * Keeps the registered achievement definitions and derives their achieved state from the "ACHV"
 * value of an AgeManager. Unlocking reuses that listing, checks each pending condition for one
 * opportunity, records the id back under "ACHV" and shows a success toast.
 */
package app.achievement

import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import es.dmoral.toasty.R
import es.dmoral.toasty.Toasty

class AchievementManager {
    /**
     * Must be keyed by each bean's id as a string, since the unlock filter looks beans up that way
     * and throws on a missing key.
     */
    val achievements: LinkedHashMap<String, AchievementBean> = LinkedHashMap()

    fun unlockAchievements(opportunity: String, propertyManager: AgeManager) {
        // The list is fully built before any id is recorded, so unlocks made in the loop below do
        // not change which achievements qualify in this call.
        val list = listAchievements(propertyManager).filter { it.isAchieved.not() }
            .filter { it.opportunity == opportunity }.filter {
                achievements[it.id.toString()]!!.condition.let { condition ->
                    ConditionChecker.checkCondition(propertyManager, condition) }
            }
        list.forEach { achi ->
            propertyManager.addValue("ACHV", achi.id.toString())
            LifeViewModel.sContext.let { ctx ->
                Toasty.custom(
                    ctx,
                    "解锁成就「${achi.name}」!",
                    AppCompatResources.getDrawable(ctx, R.drawable.ic_check_white_24dp),
                    ContextCompat.getColor(ctx, R.color.successColor),
                    ContextCompat.getColor(ctx, R.color.defaultTextColor),
                    Toast.LENGTH_SHORT,
                    true,
                    true
                ).show()
            }
        }
    }

    /**
     * Returns new beans in insertion order, leaving the stored ones untouched. An achievement
     * counts as achieved when "ACHV" is an ArrayList holding an entry whose text before its first
     * comma equals the id, e.g. "12,..." matches id 12 but not id 1.
     */
    fun listAchievements(propertyManager: AgeManager): List<AchievementBean> {
        with(achievements) {
            return this.map { (_, v) ->
                AchievementBean(
                    id=v.id,name=v.name,desc=v.desc,grade= v.grade,
                    condition=v.condition,hide=v.hide,opportunity=v.opportunity,
                    // 已达成的记录以 "id,..." 形式保存
                    isAchieved=propertyManager.getValue("ACHV").let { achieved ->
                        achieved is ArrayList<*> &&
                                achieved.any { s -> s.toString().split(",")[0] == v.id.toString() }
                    }
                )
            }
        }
    }

}
