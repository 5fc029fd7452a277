/*
 * Base class for the game screens. It inflates the given layout and hands each new fragment to
 * LifeManager in onCreate. It also gives subclasses helpers to wire buttons and fill the screen's
 * recycler_view.
 */
package com.svkj.lib_restart.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.achievement.LifeManager
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter
import com.svkj.lib_restart.R

open class RestartBaseFragment(layoutId: Int) : Fragment(layoutId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LifeManager.getInstance().restartOnFragment(this)
    }

    /**
     * Throws if the view has no child with this id.
     */
    fun View.click(id: Int, listener: View.OnClickListener) = findViewById<View>(id)!!.setOnClickListener(listener)

    fun <A : RecyclerView.Adapter<*>> View.show(adapter: A) = adapter.also {
        // Returns the adapter it was given, so callers can keep a typed reference to it.
        findViewById<RecyclerView>(R.id.recycler_view)!!.run { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
    }

    /** Shows [items] in the screen's recycler_view, one text row each. */
    fun <T> View.list(items: List<T>, bind: (TextView, T) -> Unit) = show(object : BaseQuickAdapter<T>(R.layout.restart_item_text, items) {
        // The row layout's root must be a TextView, or this cast throws.
        override fun convert(holder: ViewHolder, item: T, position: Int) = bind(holder.rootView as TextView, item)
    })

    fun finishActivity() {
        // Does nothing once the fragment is detached from its activity.
        activity?.finish()
    }
}
