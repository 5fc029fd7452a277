/*
 * Builds the records screen from the values LifeManager stores. It shows four stat rows, each with
 * a grade background, and then the achievement list ordered by AchievementComparator, using unlock
 * positions taken from ACHV.
 */
package com.svkj.lib_restart.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.achievement.AchievementComparator
import app.achievement.LifeManager
import app.achievement.applyGradeBackground
import app.achievement.gradeFor
import app.achievement.rateLabel
import app.utils.AppUtils
import com.svkj.lib_restart.R
import com.svkj.lib_restart.base.RestartBaseFragment
import game.talent.listener.AchievementToastListener

/** The records kept across lives and the achievements, unlocked ones first in unlock order. */
class AchievementFragmentRestart : RestartBaseFragment(R.layout.restart_fragment_achievement) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val manager = LifeManager.getInstance()
        val p = manager.properties
        // A missing ACHV, or one that is not a list, counts as nothing achieved.
        val achieved = p.getValue("ACHV") as? List<*> ?: emptyList<Any>()
        val times = AppUtils.toInt(p.getValue("TIMES") ?: 0)
        // Gives the integer percent of a table that has been seen; for example, 37 of 250 events
        // gives 3700 / 250 = 14. A total of zero throws.
        fun rate(key: String, total: Int) = ((p.getValue(key) as? List<*>)?.size ?: 0) * 100 / total
        val events = rate("EVT", manager.events.events.size)
        val talents = rate("TLT", manager.talents.talents.size)
        fun stat(id: Int, type: String, rate: Int, text: String) = view.findViewById<TextView>(id)!!.let {
            it.text = text
            applyGradeBackground(it, gradeFor(type, rate))
        }
        // For restarts and achievements, gradeFor receives the raw count rather than a percent.
        stat(R.id.tv_times, "TIMES", times, "已重开${times}次，${rateLabel("TIMES", times)}")
        stat(R.id.tv_achievement, "achievement", achieved.size,
            "成就达成${achieved.size}/${manager.achievements.achievements.size}，${rateLabel("achievement", achieved.size)}")
        stat(R.id.tv_event, "event", events, "事件收集率$events%")
        stat(R.id.tv_talent, "talent", talents, "天赋收集率$talents%")
        // Maps each achievement id in ACHV to its position there, so earlier unlocks get smaller
        // numbers.
        val ticks = achieved.withIndex().associateTo(HashMap()) { AppUtils.toInt(it.value) to it.index.toLong() }
        view.list(manager.achievements.listAchievements(p).sortedWith(AchievementComparator(manager, ticks))) { v, a ->
            v.text = if (a.isAchieved || a.hide == 0) "${a.name}${if (a.isAchieved) " ✔" else ""}\n${a.desc}" else "？？？"
            applyGradeBackground(v, a.grade)
        }
        view.click(R.id.rank, AchievementToastListener(this))
    }
}
