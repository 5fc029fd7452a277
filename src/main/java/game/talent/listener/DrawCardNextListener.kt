/*
 * Moves from the card-draw screen to the talent-draw screen. A tap launches the shared host
 * activity, passing the talent-draw fragment's class name in the "module_name" extra so that the
 * host knows which screen to show. It then finishes the current activity.
 */
package game.talent.listener

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.svkj.lib_restart.base.RestartModuleActivityRestart
import com.svkj.lib_restart.fragment.DrawCardFragmentRestart
import com.svkj.lib_restart.fragment.TalentDrawFragmentRestart

class DrawCardNextListener(private val fragment: DrawCardFragmentRestart) : View.OnClickListener {

    override fun onClick(v: View) {
        with(fragment) {
            val activity = requireActivity()
            val name = TalentDrawFragmentRestart::class.java.name
            try {
                val intent = Intent(activity, RestartModuleActivityRestart::class.java)
                intent.putExtra("module_name", name)
                ContextCompat.startActivity(activity, intent, null)
            } catch (e: Exception) {
                // a failed launch is ignored
            }
            // This runs even when the launch throws, so the card-draw screen closes either way.
            finishActivity()
        }
    }
}
