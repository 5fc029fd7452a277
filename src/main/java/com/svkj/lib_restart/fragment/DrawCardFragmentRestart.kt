/*
 * The card-draw screen; its only wiring sends the next button to DrawCardNextListener, which
 * receives this fragment.
 */
package com.svkj.lib_restart.fragment

import android.os.Bundle
import android.view.View
import com.svkj.lib_restart.R
import com.svkj.lib_restart.base.RestartBaseFragment
import game.talent.listener.DrawCardNextListener

class DrawCardFragmentRestart : RestartBaseFragment(R.layout.restart_fragment_draw_card) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.click(R.id.next, DrawCardNextListener(this))
    }
}
