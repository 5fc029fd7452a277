/*
 * Lists talents and lets taps toggle them in and out of selectData. count mirrors the size of
 * selectData for observers. Each row shows a check mark when selected and a background based on
 * its level.
 */
package com.svkj.lib_restart

import androidx.lifecycle.MutableLiveData
import app.achievement.LifeManager
import app.achievement.TalentDef
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter

class ChooseTalentAdapter(list: List<TalentDef>) :
    BaseQuickAdapter<TalentDef>(R.layout.restart_item_text, list) {

    val selectData = ArrayList<TalentDef>()
    val count = MutableLiveData(0)

    init {
        setOnItemClickListener { _, _, position ->
            val talent = data[position]
            // remove() fails only when the talent is absent, so a tap adds or removes one entry
            // and no talent is ever held twice.
            if (!selectData.remove(talent)) selectData.add(talent)
            count.value = selectData.size
            notifyItemChanged(position)
        }
    }

    override fun convert(holder: ViewHolder, item: TalentDef, position: Int) {
        val on = selectData.contains(item)
        holder.setText(R.id.tv_content, (if (on) "✔ " else "") + item.describe())
        LifeManager.updateTalentBackground(holder.rootView, on, item.level)
    }
}
