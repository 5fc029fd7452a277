package com.svkj.lib_restart.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.achievement.LifeManager
import app.achievement.LifeViewModel
import com.svkj.lib_restart.R
import com.svkj.lib_restart.fragment.RestartMainFragmentRestart

/**
 * Hosts one game screen: the fragment whose class name comes in the `module_name` extra, the main
 * screen when there is none. Loads the game's tables the first time.
 */
class RestartModuleActivityRestart : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LifeViewModel.sCOntext = applicationContext
        if (LifeManager.getInstance().events.events.isEmpty()) {
            ViewModelProvider(this)[LifeViewModel::class.java].fetchData()
        }
        setContentView(R.layout.restart_activity)
        if (savedInstanceState == null) {
            val name = intent.getStringExtra("module_name") ?: RestartMainFragmentRestart::class.java.name
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
            supportFragmentManager.beginTransaction().replace(R.id.restart_container, fragment).commit()
        }
    }
}
