/*
 * Forwards a tap on the end screen's retry control to the fragment's retry().
 */
package game.talent.listener

import android.view.View
import com.svkj.lib_restart.fragment.EndFragmentRestart

class EndRetryListener(private val fragment: EndFragmentRestart) : View.OnClickListener {

    override fun onClick(v: View) {
        with(fragment) {
            retry()
        }
    }
}
