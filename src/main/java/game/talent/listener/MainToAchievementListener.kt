/*
 * Opens the achievement screen from the main screen. A tap starts the shared host activity with
 * the achievement fragment's class name in the "module_name" extra, which selects the screen the
 * host shows.
 */
package game.talent.listener

import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.svkj.lib_restart.base.RestartModuleActivityRestart
import com.svkj.lib_restart.fragment.AchievementFragmentRestart
import com.svkj.lib_restart.fragment.RestartMainFragmentRestart

class MainToAchievementListener(private val fragment: RestartMainFragmentRestart) :
    View.OnClickListener {

    /**
     * The main screen is not finished here, so going back from the achievements returns to it.
     */
    override fun onClick(v: View) {
        with(fragment) {
            val activity = requireActivity()
            val name = AchievementFragmentRestart::class.java.name
            try {
                val intent = Intent(activity, RestartModuleActivityRestart::class.java)
                intent.putExtra("module_name", name)
                ContextCompat.startActivity(activity, intent, null)
            } catch (e: Exception) {
                // a failed launch is ignored
            }
        }
    }
}
