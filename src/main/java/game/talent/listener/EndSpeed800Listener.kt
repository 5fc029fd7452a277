package game.talent.listener

import android.view.View
import com.svkj.lib_restart.fragment.EndFragmentRestart

class EndSpeed800Listener(private val fragment: EndFragmentRestart) : View.OnClickListener {

    override fun onClick(v: View) {
        with(fragment) {

            // start stepping, or stop when the same speed is tapped again
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessage(1)
            } else if (interval == 800L) {
                handler.removeMessages(1)
            }
            // Set last so the check above compares against the old speed; changing speed never
            // stops stepping.
            interval = 800L
        }
    }
}
