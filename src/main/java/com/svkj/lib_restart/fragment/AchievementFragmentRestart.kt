package com.svkj.lib_restart.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.achievement.AchievementBean
import app.achievement.AchievementComparator
import app.achievement.LifeManager
import app.achievement.applyGradeBackground
import app.achievement.gradeFor
import app.achievement.rateLabel
import app.utils.AppUtils
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter
import com.svkj.lib_restart.R
import com.svkj.lib_restart.base.RestartBaseFragment
import game.talent.listener.AchievementToastListener

/**
 * The records kept across lives and the achievements, unlocked ones first in unlock order.
 */
class AchievementFragmentRestart : RestartBaseFragment(R.layout.restart_fragment_achievement) {
    lateinit var rank: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val manager = LifeManager.getInstance()
        val p = manager.properties
        val achieved = p.getValue("ACHV") as? ArrayList<*> ?: ArrayList<Any>()
        val ticks = HashMap<Int, Long>()
        achieved.forEachIndexed { i, s -> ticks[AppUtils.toInt(s.toString().split(",")[0])] = i.toLong() }
        val times = AppUtils.toInt(p.getValue("TIMES") ?: 0)
        val events = percent(p.getValue("EVT"), manager.events.events.size)
        val talents = percent(p.getValue("TLT"), manager.talents.talents.size)
        stat(view, R.id.tv_times, "TIMES", times, "已重开${times}次，${rateLabel("TIMES", times)}")
        stat(view, R.id.tv_achievement, "achievement", achieved.size,
            "成就达成${achieved.size}/${manager.extras.achievements.size}，${rateLabel("achievement", achieved.size)}")
        stat(view, R.id.tv_event, "event", events, "事件收集率$events%")
        stat(view, R.id.tv_talent, "talent", talents, "天赋收集率$talents%")
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : BaseQuickAdapter<AchievementBean>(R.layout.restart_item_text,
            manager.extras.listAchievements(p).sortedWith(AchievementComparator(manager, ticks))) {
            override fun convert(holder: ViewHolder, item: AchievementBean, position: Int) {
                holder.setText(R.id.tv_content, if (item.isAchieved || item.hide == 0)
                    "${item.name}${if (item.isAchieved) " ✔" else ""}\n${item.desc}" else "？？？")
                applyGradeBackground(holder.rootView, item.grade)
            }
        }
        rank = view.findViewById(R.id.rank)!!
        rank.setOnClickListener(AchievementToastListener(this))
    }

    private fun percent(seen: Any?, total: Int) = (seen as? ArrayList<*>)?.size?.times(100)?.div(maxOf(total, 1)) ?: 0

    private fun stat(view: View, id: Int, type: String, rate: Int, text: String) {
        val tv = view.findViewById<TextView>(id)!!
        tv.text = text
        applyGradeBackground(tv, gradeFor(type, rate))
    }
}
