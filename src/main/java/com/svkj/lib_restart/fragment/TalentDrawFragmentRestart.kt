/*
 * Shows up to ten drawn talents for the player to choose from. If the talent inherited from the
 * last summary is drawn, it starts selected with the count at 1. It is then cleared in
 * LifeManager, so later draws do not keep it. TalentCountObserver follows the count while the view
 * lives, and TalentConfirmListener handles confirm.
 */
package com.svkj.lib_restart.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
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
    lateinit var adapter: ChooseTalentAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tv_choose_talent = view.findViewById(R.id.tv_choose_talent)!!
        adapter = view.show(ChooseTalentAdapter(drawTalents()))
        val talents = LifeManager.getInstance().talents
        // The match is by index rather than identity, and count is set after adding so it equals
        // selectData's size.
        adapter.data.firstOrNull { it.index == talents.inherited?.index }?.let { adapter.selectData += it; adapter.count.value = 1 }
        talents.inherited = null
        adapter.count.observe(viewLifecycleOwner, TalentCountObserver(this))
        view.click(R.id.confirm, TalentConfirmListener(adapter, this))
    }

    /** Ten talents, the inherited one first, the rest at random, weighed by grade; games played and achievements raise grades 2 and 3. */
    private fun drawTalents(): List<TalentDef> {
        val manager = LifeManager.getInstance()
        val p = manager.properties
        // Every talent's level must be one of these four keys, because getValue throws for any
        // other.
        val weights = hashMapOf(0 to 100, 1 to 20, 2 to 5, 3 to 1)
        (rateTable("TIMES", AppUtils.toInt(p.getValue("TIMES") ?: 0)) + rateTable("achievement", (p.getValue("ACHV") as? List<*>)?.size ?: 0))
            .forEach { (grade, rate) -> weights[grade] = weights.getValue(grade) * rate }
        val pool = manager.talents.talents.values.toMutableList()
        val kept = pool.firstOrNull { it.index == manager.talents.inherited?.index }?.also { pool.remove(it) }
        // A kept talent takes one of the ten places, so only nine are drawn. A smaller pool yields
        // fewer, and each pick is removed so none repeats.
        return listOfNotNull(kept) + List(minOf(if (kept == null) 10 else 9, pool.size)) {
            // This is a weighted pick. With a grade-0 talent (weight 100) listed before a grade-3
            // one (weight 1), r runs from 0 to 100: values 0 to 99 stop at the first talent, and
            // only 100 reaches the second.
            var r = Random.nextInt(pool.sumOf { weights.getValue(it.level) })
            pool.first { r -= weights.getValue(it.level); r < 0 }.also { pool.remove(it) }
        }
    }
}
