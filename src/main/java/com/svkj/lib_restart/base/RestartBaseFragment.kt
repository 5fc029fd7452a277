package com.svkj.lib_restart.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.achievement.LifeManager

/**
 * A game screen: reports itself to LifeManager when it starts.
 */
open class RestartBaseFragment(layoutId: Int) : Fragment(layoutId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LifeManager.getInstance().restartOnFragment(this)
    }

    fun finishActivity() {
        activity?.finish()
    }
}
