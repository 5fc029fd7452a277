package com.svkj.lib_restart.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.achievement.LifeManager
import app.achievement.TalentDef
import app.achievement.rateTable
import app.utils.AppUtils
import com.svkj.lib_restart.ChooseTalentAdapter
import com.svkj.lib_restart.R
import com.svkj.lib_restart.base.RestartBaseFragment
import game.talent.listener.TalentConfirmListener
import game.talent.listener.TalentCountObserver
import kotlin.random.Random

class TalentDrawFragmentRestart : RestartBaseFragment(R.layout.restart_fragment_talent_draw) {
    lateinit var tv_choose_talent: TextView
    lateinit var confirm: View
    lateinit var adapter: ChooseTalentAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tv_choose_talent = view.findViewById(R.id.tv_choose_talent)!!
        confirm = view.findViewById(R.id.confirm)!!
        adapter = ChooseTalentAdapter(drawTalents())
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.count.observe(viewLifecycleOwner, TalentCountObserver(this))
        confirm.setOnClickListener(TalentConfirmListener(adapter, this))
    }

    /**
     * Draws ten different talents at random. Each talent weighs by its grade; games played raise
     * grade 2 and achievements grade 3 (rateTable).
     */
    private fun drawTalents(): ArrayList<TalentDef> {
        val manager = LifeManager.getInstance()
        val weights = hashMapOf(0 to 100, 1 to 20, 2 to 5, 3 to 1)
        val times = AppUtils.toInt(manager.properties.getValue("TIMES") ?: 0)
        val achieved = (manager.properties.getValue("ACHV") as? ArrayList<*>)?.size ?: 0
        (rateTable("TIMES", times) + rateTable("achievement", achieved)).forEach { (grade, rate) ->
            weights[grade] = weights.getValue(grade) * rate
        }
        val pool = manager.talents.talents.values.toMutableList()
        val drawn = ArrayList<TalentDef>()
        while (drawn.size < 10 && pool.isNotEmpty()) {
            var r = Random.nextInt(pool.sumOf { weights[it.level] ?: 1 })
            val talent = pool.first { r -= weights[it.level] ?: 1; r < 0 }
            pool.remove(talent)
            drawn.add(talent)
        }
        return drawn
    }
}
