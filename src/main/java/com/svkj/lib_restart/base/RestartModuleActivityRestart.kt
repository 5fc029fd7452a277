/*
 * Sets the application context on LifeViewModel before any fetch, and requests data only while
 * LifeManager has no events. It then shows one screen chosen by class name.
 */
package com.svkj.lib_restart.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.achievement.LifeManager
import app.achievement.LifeViewModel
import com.svkj.lib_restart.R
import com.svkj.lib_restart.fragment.RestartMainFragmentRestart

/** Hosts the game screen named in the `module_name` extra (else the main one); loads the tables once. */
class RestartModuleActivityRestart : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LifeViewModel.sContext = applicationContext
        if (LifeManager.getInstance().events.events.isEmpty()) {
            // An empty event table is taken to mean that nothing has loaded yet.
            ViewModelProvider(this)[LifeViewModel::class.java].fetchData()
        }
        setContentView(R.layout.restart_activity)
        // After recreation, the fragment manager restores the screen itself; replacing it again
        // would throw the restored one away.
        if (savedInstanceState == null) {
            val name = intent.getStringExtra("module_name") ?: RestartMainFragmentRestart::class.java.name
            // The named class needs a public no-argument constructor for the factory.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
            supportFragmentManager.beginTransaction().replace(R.id.restart_container, fragment).commit()
        }
    }
}
