/*
 * Moves from the end screen to the summary screen. A tap starts the shared host activity with the
 * summary fragment's class name as the "module_name" extra and then finishes the current activity.
 */
package game.talent.listener

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.svkj.lib_restart.base.RestartModuleActivityRestart
import com.svkj.lib_restart.fragment.EndFragmentRestart
import com.svkj.lib_restart.fragment.SummaryFragmentRestart

class EndToSummaryListener(private val fragment: EndFragmentRestart) : View.OnClickListener {

    override fun onClick(v: View) {
        with(fragment) {
            val activity = requireActivity()
            val name = SummaryFragmentRestart::class.java.name
            try {
                val intent = Intent(activity, RestartModuleActivityRestart::class.java)
                intent.putExtra("module_name", name)
                ContextCompat.startActivity(activity, intent, null)
            } catch (e: Exception) {
                // a failed launch is ignored
            }
            // This runs after the launch attempt whether or not it threw, which keeps the end
            // screen off the back stack.
            finishActivity()
        }
    }
}
