/*
 * Builds one row per NAMES entry, each with minus and plus buttons. It keeps points per index in
 * properties and the unspent count in remainingPoints. Every change refreshes that row and the
 * remaining-points text.
 */
package com.svkj.lib_restart.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.svkj.lib_restart.R
import com.svkj.lib_restart.base.RestartBaseFragment
import game.talent.listener.SetPropertyConfirmListener
import game.talent.listener.SetPropertyResetListener

/** Spends TOTAL points on the four properties (index into NAMES' keys to points), at most MAX each. */
class SetPropertyFragmentRestart : RestartBaseFragment(R.layout.restart_fragment_set_property) {
    val properties = LinkedHashMap<Int, Int>()
    var remainingPoints = TOTAL
    private val valueViews = ArrayList<TextView>()
    private lateinit var remaining: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        remaining = view.findViewById(R.id.tv_remaining)!!
        val rows = view.findViewById<LinearLayout>(R.id.ll_properties)!!
        NAMES.values.forEachIndexed { i, name ->
            properties[i] = 0
            val row = layoutInflater.inflate(R.layout.restart_item_property, rows, false)
            row.findViewById<TextView>(R.id.tv_name)!!.text = name
            // valueViews is filled in key order, so valueViews[i] is the row for key i.
            valueViews += row.findViewById<TextView>(R.id.tv_value)!!
            row.click(R.id.btn_minus) { change(i, -1) }
            row.click(R.id.btn_plus) { change(i, 1) }
            rows.addView(row)
            updateProperty(i)
        }
        view.click(R.id.btn_random, SetPropertyResetListener(this))
        view.click(R.id.confirm, SetPropertyConfirmListener(this))
    }

    private fun change(key: Int, delta: Int) {
        val value = properties.getValue(key) + delta
        // While remainingPoints is not negative, a minus only has to keep the value at 0 or above.
        // A plus needs a spare point and stops at MAX; for example, with 0 points left a plus does
        // nothing.
        if (value in 0..MAX && remainingPoints >= delta) {
            properties[key] = value
            remainingPoints -= delta
            updateProperty(key)
        }
    }

    fun autoAllocate() {
        properties.keys.forEach { properties[it] = 0 }
        repeat(TOTAL) {
            // Picks only among properties still below MAX. The 4 × 10 available places exceed the
            // 20 points, so this list is never empty and random() does not throw.
            val key = properties.keys.filter { properties.getValue(it) < MAX }.random()
            properties[key] = properties.getValue(key) + 1
        }
    }

    fun updateProperty(key: Int) {
        valueViews[key].text = "${properties[key]}"
        remaining.text = "可分配属性点：$remainingPoints"
    }

    companion object {
        /**
         * The key order here fixes the row order and the indices that EndFragmentRestart uses to
         * read points.
         */
        val NAMES = mapOf("CHR" to "颜值", "INT" to "智力", "STR" to "体质", "MNY" to "家境")
        const val TOTAL = 20
        const val MAX = 10
    }
}
