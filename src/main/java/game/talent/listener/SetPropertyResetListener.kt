/*
 * Resets the attribute screen by letting the fragment auto-allocate all points, then refreshing
 * each property's view.
 */
package game.talent.listener

import android.util.Log
import android.view.View
import com.svkj.lib_restart.fragment.SetPropertyFragmentRestart

class SetPropertyResetListener(private val fragment: SetPropertyFragmentRestart) :
    View.OnClickListener {

    override fun onClick(v: View) {
        with(fragment) {
            autoAllocate()
            Log.d("SetPropertyFragment::", "initView: $properties")
            // Setting the count to zero is what lets the confirm listener accept this allocation
            // without a warning.
            remainingPoints = 0
            properties.entries.forEach {
                updateProperty(it.key)
            }
        }
    }
}
