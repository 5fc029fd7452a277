/*
 * Shows a finished life's properties and lets the player keep one talent for the next life. It
 * unlocks the SUMMARY achievements, lists AGE, the named properties and SPR, and adds one row per
 * selected talent. Clicks on a row reach updateSelection through SummaryItemClickListener. Back
 * saves the pick as the inherited talent in LifeManager, which the talent draw reads.
 */
package com.svkj.lib_restart.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.achievement.LifeManager
import app.achievement.TalentDef
import com.svkj.lib_restart.R
import com.svkj.lib_restart.base.RestartBaseFragment
import game.talent.listener.SummaryItemClickListener

/** The life's final properties and its talents; one talent can be picked. */
class SummaryFragmentRestart : RestartBaseFragment(R.layout.restart_fragment_summary) {
    /**
     * Rows are kept in the order of talents.selected, and updateSelection finds each talent's row
     * by that index.
     */
    val itemViews = ArrayList<View>()
    var selectedTalent: TalentDef? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val manager = LifeManager.getInstance()
        val p = manager.properties
        manager.achievements.unlockAchievements("SUMMARY", p)
        // Map order puts AGE first, then the NAMES entries, then SPR, and each line is the label,
        // a colon and the property value.
        view.findViewById<TextView>(R.id.tv_properties)!!.text = (mapOf("AGE" to "享年") + SetPropertyFragmentRestart.NAMES + ("SPR" to "快乐"))
            .entries.joinToString("\n") { "${it.value}：${p.getProperty(it.key)}" }
        val list = view.findViewById<LinearLayout>(R.id.ll_talents)!!
        repeat(manager.talents.selected.size) {
            val item = layoutInflater.inflate(R.layout.restart_item_text, list, false)
            item.setOnClickListener(SummaryItemClickListener(this))
            itemViews += item
            list.addView(item)
        }
        updateSelection()
        // This is null when no row was picked, which clears any earlier inherited talent.
        view.click(R.id.btn_back) { manager.talents.inherited = selectedTalent; finishActivity() }
    }

    fun updateSelection() {
        LifeManager.getInstance().talents.selected.forEachIndexed { i, talent ->
            val on = talent == selectedTalent
            (itemViews[i] as TextView).text = (if (on) "✔ " else "") + talent.describe()
            LifeManager.updateTalentBackground(itemViews[i], on, talent.level)
        }
    }
}
