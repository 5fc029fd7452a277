/*
 * The screen shown when no module is named. The start button goes to MainToDrawCardListener and
 * the achievements button to MainToAchievementListener.
 */
package com.svkj.lib_restart.fragment

import android.os.Bundle
import android.view.View
import com.svkj.lib_restart.R
import com.svkj.lib_restart.base.RestartBaseFragment
import game.talent.listener.MainToAchievementListener
import game.talent.listener.MainToDrawCardListener

class RestartMainFragmentRestart : RestartBaseFragment(R.layout.restart_fragment_main) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.click(R.id.start, MainToDrawCardListener(this))
        view.click(R.id.achievements, MainToAchievementListener(this))
    }
}
