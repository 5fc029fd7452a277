package com.svkj.lib_restart.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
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

/**
 * The life itself: message 1 on [handler] steps one year, then the next step follows after
 * [interval] ms until LIF drops below 1.
 */
class EndFragmentRestart : RestartBaseFragment(R.layout.restart_fragment_end) {
    lateinit var recycler_view: RecyclerView
    lateinit var mAdapter: BaseQuickAdapter<String>
    var interval = 800L
    private lateinit var summary: View
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1 && nextYear()) sendEmptyMessageDelayed(1, interval)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recycler_view = view.findViewById(R.id.recycler_view)!!
        recycler_view.layoutManager = LinearLayoutManager(context)
        mAdapter = object : BaseQuickAdapter<String>(R.layout.restart_item_text, ArrayList()) {
            override fun convert(holder: ViewHolder, item: String, position: Int) {
                holder.setText(R.id.tv_content, item)
            }
        }
        recycler_view.adapter = mAdapter
        summary = view.findViewById(R.id.btn_summary)!!
        summary.setOnClickListener(EndToSummaryListener(this))
        view.findViewById<View>(R.id.btn_speed_400)!!.setOnClickListener(EndSpeed400Listener(this))
        view.findViewById<View>(R.id.btn_speed_800)!!.setOnClickListener(EndSpeed800Listener(this))
        view.findViewById<View>(R.id.btn_retry)!!.setOnClickListener(EndRetryListener(this))
        startLife()
    }

    override fun onDestroy() {
        handler.removeMessages(1)
        super.onDestroy()
    }

    /** Starts a new life with the chosen talents and properties on a new screen. */
    fun retry() {
        handler.removeMessages(1)
        val intent = Intent(requireActivity(), RestartModuleActivityRestart::class.java)
        startActivity(intent.putExtra("module_name", EndFragmentRestart::class.java.name))
        finishActivity()
    }

    private fun startLife() {
        val manager = LifeManager.getInstance()
        val p = manager.properties
        p.propertyMap.clear()
        manager.triggerTalents.clear()
        SetPropertyFragmentRestart.KEYS.forEachIndexed { i, key -> p.setProperty(key, manager.talentStates[i] ?: 0) }
        p.setProperty("AGE", -1)
        p.setProperty("SPR", 5)
        p.setProperty("LIF", 1)
        p.propertyMap["EVT"] = ArrayList<Any>()
        p.addValue("TIMES", 1)
        val lines = ArrayList<String>()
        manager.doTalents(manager.talents.selected.mapTo(ArrayList()) { it.index }).forEach {
            lines.add("天赋【${it.name}】：${it.desc}")
        }
        manager.extras.unlockAchievements("START", p)
        mAdapter.setNewData(lines)
        summary.visibility = View.GONE
    }

    private fun alive() = AppUtils.toInt(LifeManager.getInstance().properties.getProperty("LIF")) >= 1

    /** Steps one year; false once the life has ended. */
    private fun nextYear(): Boolean {
        if (!alive()) return false
        val manager = LifeManager.getInstance()
        val p = manager.properties
        val age = AppUtils.toInt(p.getProperty("AGE")) + 1
        p.setProperty("AGE", age)
        val texts = ArrayList<String>()
        manager.doTalents(null).forEach { texts.add("天赋【${it.name}】发动：${it.desc}") }
        pickEvent(age)?.let { id ->
            manager.buildEventChain(id).reversed().forEach {
                texts.add(it.desc)
                if (!it.postEvent.isNullOrEmpty()) texts.add(it.postEvent)
            }
        }
        manager.extras.unlockAchievements("TRAJECTORY", p)
        val alive = alive()
        if (!alive) {
            texts.add("你死了。")
            summary.visibility = View.VISIBLE
        }
        mAdapter.addData(arrayListOf("${age}岁：" + texts.joinToString("\n")))
        recycler_view.post(ScrollToEndRunnable(this))
        return alive
    }

    /** An event of this age, at random by weight, among those that may happen now. */
    private fun pickEvent(age: Int): Int? {
        val manager = LifeManager.getInstance()
        val p = manager.properties
        val candidates = (p.ages[age.toString()]?.events ?: return null).filter { row ->
            val event = manager.events.events[row[0].toInt()] ?: return@filter false
            event.noRandom.isEmpty() &&
                    (event.include.isEmpty() || ConditionChecker.checkCondition(p, event.include)) &&
                    (event.exclude.isEmpty() || !ConditionChecker.checkCondition(p, event.exclude))
        }
        if (candidates.isEmpty()) return null
        var r = Random.nextDouble() * candidates.sumOf { it[1] }
        return (candidates.firstOrNull { r -= it[1]; r < 0 } ?: candidates.last())[0].toInt()
    }
}
