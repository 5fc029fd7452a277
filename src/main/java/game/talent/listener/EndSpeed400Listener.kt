package game.talent.listener

import android.view.View
import com.svkj.lib_restart.fragment.EndFragmentRestart

class EndSpeed400Listener(private val fragment: EndFragmentRestart) : View.OnClickListener {

    override fun onClick(v: View) {
        with(fragment) {
            // start stepping, or stop when the same speed is tapped again
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessage(1)
            } else if (interval == 400L) {
                handler.removeMessages(1)
            }
            // Assigned after the check so the comparison sees the previous speed; switching speeds
            // keeps stepping.
            interval = 400
        }
    }
}
