package com.svkj.lib_restart.fragment

import android.os.Bundle
import android.view.View
import com.svkj.lib_restart.R
import com.svkj.lib_restart.base.RestartBaseFragment
import game.talent.listener.MainToAchievementListener
import game.talent.listener.MainToDrawCardListener

class RestartMainFragmentRestart : RestartBaseFragment(R.layout.restart_fragment_main) {
    lateinit var start: View
    lateinit var achievements: View

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        start = view.findViewById(R.id.start)!!
        achievements = view.findViewById(R.id.achievements)!!
        start.setOnClickListener(MainToDrawCardListener(this))
        achievements.setOnClickListener(MainToAchievementListener(this))
    }
}
