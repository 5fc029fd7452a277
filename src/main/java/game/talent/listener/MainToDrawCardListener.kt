/*
 * Opens the card-draw screen from the main screen. A tap starts the shared host activity and
 * passes the card-draw fragment's class name as the "module_name" extra to pick the screen.
 */
package game.talent.listener

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.svkj.lib_restart.base.RestartModuleActivityRestart
import com.svkj.lib_restart.fragment.DrawCardFragmentRestart
import com.svkj.lib_restart.fragment.RestartMainFragmentRestart

class MainToDrawCardListener(private val fragment: RestartMainFragmentRestart) :
    View.OnClickListener {

    override fun onClick(v: View) {
        with(fragment) {
            val activity = requireActivity()
            val name = DrawCardFragmentRestart::class.java.name
            try {
                val intent = Intent(activity, RestartModuleActivityRestart::class.java)
                intent.putExtra("module_name", name)
                // The current activity stays open, so the main screen remains underneath the new
                // one.
                ContextCompat.startActivity(activity, intent, null)
            } catch (e: Exception) {
                // a failed launch is ignored
            }
        }
    }
}
