/*
 * Plays one life. onViewCreated resets the properties from the allocated points and the selected
 * talents. After that, each message 1 on handler runs nextYear(), which ages the character, runs
 * talents and a weighted random event, unlocks achievements and appends one row per year. The
 * handler re-posts only while the character is alive, and the summary button appears on death.
 * Pending messages are dropped on retry and on destroy.
 */
package com.svkj.lib_restart.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.achievement.ConditionChecker
import app.achievement.LifeManager
import app.utils.AppUtils
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter
import com.svkj.lib_restart.R
import com.svkj.lib_restart.base.RestartBaseFragment
import com.svkj.lib_restart.base.RestartModuleActivityRestart
import game.talent.listener.EndRetryListener
import game.talent.listener.EndSpeed400Listener
import game.talent.listener.EndSpeed800Listener
import game.talent.listener.EndToSummaryListener
import game.talent.listener.ScrollToEndRunnable
import kotlin.random.Random

/** The life: message 1 on [handler] steps a year, again every [interval] ms while LIF >= 1. */
class EndFragmentRestart : RestartBaseFragment(R.layout.restart_fragment_end) {
    lateinit var recycler_view: RecyclerView
    lateinit var mAdapter: BaseQuickAdapter<String>
    /**
     * interval is read on each re-post, so a new value applies from the next year.
     */
    var interval = 800L
    private lateinit var summary: View
    private val manager = LifeManager.getInstance()
    private val p = manager.properties
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Checking alive first means a step still queued after death does nothing.
            if (alive() && nextYear()) sendEmptyMessageDelayed(1, interval)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        p.propertyMap.clear()
        manager.triggerTalents.clear()
        // Points are taken by index in NAMES key order (CHR, INT, STR, MNY); a missing point
        // counts as 0.
        SetPropertyFragmentRestart.NAMES.keys.forEachIndexed { i, key -> p.setProperty(key, manager.propertyPoints[i] ?: 0) }
        // AGE starts at -1 so that the first step produces age 0.
        p.propertyMap.putAll(mapOf("AGE" to -1, "SPR" to 5, "LIF" to 1, "EVT" to ArrayList<Any>()))
        p.addValue("TIMES", 1)
        val lines = manager.doTalents(manager.talents.selected.mapTo(ArrayList()) { it.index })
            .mapTo(ArrayList()) { "天赋【${it.name}】：${it.desc}" }
        manager.achievements.unlockAchievements("START", p)
        mAdapter = view.list(lines) { v, line -> v.text = line }
        recycler_view = view.findViewById(R.id.recycler_view)!!
        summary = view.findViewById(R.id.btn_summary)!!
        summary.visibility = View.GONE
        view.click(R.id.btn_summary, EndToSummaryListener(this))
        view.click(R.id.btn_speed_400, EndSpeed400Listener(this))
        view.click(R.id.btn_speed_800, EndSpeed800Listener(this))
        view.click(R.id.btn_retry, EndRetryListener(this))
    }

    override fun onDestroy() {
        // No queued year may run after the views are gone.
        handler.removeMessages(1)
        super.onDestroy()
    }

    fun retry() {
        handler.removeMessages(1)
        // Opens the life screen directly. Its onViewCreated reads the selected talents and points
        // from LifeManager again, and nothing here clears them.
        startActivity(Intent(requireActivity(), RestartModuleActivityRestart::class.java)
            .putExtra("module_name", EndFragmentRestart::class.java.name))
        finishActivity()
    }

    private fun alive() = AppUtils.toInt(p.getProperty("LIF")) >= 1

    private fun nextYear(): Boolean {
        val age = AppUtils.toInt(p.getProperty("AGE")) + 1
        p.setProperty("AGE", age)
        val texts = manager.doTalents(null).mapTo(ArrayList()) { "天赋【${it.name}】发动：${it.desc}" }
        pickEvent(age)?.let { id ->
            manager.buildEventChain(id).reversed().forEach {
                texts += it.desc
                if (!it.postEvent.isNullOrEmpty()) texts += it.postEvent
            }
        }
        manager.achievements.unlockAchievements("TRAJECTORY", p)
        // Checked after the year's talents and events, which may have changed LIF.
        val alive = alive()
        if (!alive) {
            texts += "你死了。"
            summary.visibility = View.VISIBLE
        }
        mAdapter.addData(listOf("${age}岁：" + texts.joinToString("\n")))
        // Posted so that the scroll runs after the new row is laid out.
        recycler_view.post(ScrollToEndRunnable(this))
        return alive
    }

    /** A random event of this age, by weight, among those that may happen now. */
    private fun pickEvent(age: Int): Int? {
        // An empty condition never holds, so an empty exclude excludes nothing.
        fun holds(c: String) = c.isNotEmpty() && ConditionChecker.checkCondition(p, c)
        val rows = p.ages["$age"]?.events?.filter { row ->
            val e = manager.events.events[row[0].toInt()]!!
            e.noRandom.isEmpty() && (e.include.isEmpty() || holds(e.include)) && !holds(e.exclude)
        }
        if (rows.isNullOrEmpty()) return null
        var r = Random.nextDouble() * rows.sumOf { it[1] }
        // Weighted pick: r is drawn uniformly below the sum of the weights, and each row's weight
        // is subtracted until r drops below zero. With weights 1 and 3 and r = 2.5, r becomes 1.5
        // and then -1.5, so the second row wins. last() covers rounding at the end.
        return (rows.firstOrNull { r -= it[1]; r < 0 } ?: rows.last())[0].toInt()
    }
}
