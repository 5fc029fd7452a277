package com.svkj.lib_restart.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.svkj.lib_restart.R
import com.svkj.lib_restart.base.RestartBaseFragment
import game.talent.listener.SetPropertyConfirmListener
import game.talent.listener.SetPropertyResetListener

/**
 * Spends TOTAL points on the four properties (index into KEYS to points).
 */
class SetPropertyFragmentRestart : RestartBaseFragment(R.layout.restart_fragment_set_property) {
    val properties = LinkedHashMap<Int, Int>()
    var remainingPoints = TOTAL
    private val valueViews = HashMap<Int, TextView>()
    private lateinit var remaining: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        remaining = view.findViewById(R.id.tv_remaining)!!
        val rows = view.findViewById<LinearLayout>(R.id.ll_properties)!!
        NAMES.forEachIndexed { i, name ->
            properties[i] = 0
            val row = layoutInflater.inflate(R.layout.restart_item_property, rows, false)
            row.findViewById<TextView>(R.id.tv_name)!!.text = name
            valueViews[i] = row.findViewById(R.id.tv_value)!!
            row.findViewById<View>(R.id.btn_minus)!!.setOnClickListener { change(i, -1) }
            row.findViewById<View>(R.id.btn_plus)!!.setOnClickListener { change(i, 1) }
            rows.addView(row)
            updateProperty(i)
        }
        view.findViewById<View>(R.id.btn_random)!!.setOnClickListener(SetPropertyResetListener(this))
        view.findViewById<View>(R.id.confirm)!!.setOnClickListener(SetPropertyConfirmListener(this))
    }

    private fun change(key: Int, delta: Int) {
        val value = properties.getValue(key) + delta
        if (value < 0 || value > MAX || remainingPoints - delta < 0) return
        properties[key] = value
        remainingPoints -= delta
        updateProperty(key)
    }

    /** Spreads all TOTAL points at random, at most MAX on each property. */
    fun autoAllocate() {
        properties.keys.forEach { properties[it] = 0 }
        repeat(TOTAL) {
            val key = properties.keys.filter { properties.getValue(it) < MAX }.random()
            properties[key] = properties.getValue(key) + 1
        }
    }

    fun updateProperty(key: Int) {
        valueViews.getValue(key).text = properties[key].toString()
        remaining.text = "可分配属性点：$remainingPoints"
    }

    companion object {
        val NAMES = listOf("颜值", "智力", "体质", "家境")
        val KEYS = listOf("CHR", "INT", "STR", "MNY")
        const val TOTAL = 20
        const val MAX = 10
    }
}
