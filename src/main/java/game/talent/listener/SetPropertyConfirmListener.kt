/*
 * Confirms the attribute allocation and moves on to the end screen. It refuses while any points
 * are still unassigned. Otherwise it copies the fragment's properties into the shared LifeManager
 * map, launches the host activity for the end fragment and finishes the current one.
 */
package game.talent.listener

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.svkj.lib_restart.base.RestartModuleActivityRestart
import com.svkj.lib_restart.fragment.EndFragmentRestart
import com.svkj.lib_restart.fragment.SetPropertyFragmentRestart
import app.achievement.LifeManager
import es.dmoral.toasty.Toasty

class SetPropertyConfirmListener(private val fragment: SetPropertyFragmentRestart) :
    View.OnClickListener {

    override fun onClick(v: View) {
        with(fragment) {
            // Every point must be spent before confirming; for example, with 2 points left the
            // toast names 2 and the screen stays open.
            if (remainingPoints != 0) {
                Toasty.info(
                    requireActivity(),
                    "您还有${remainingPoints}点属性没有分配！",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Clearing first drops keys from an earlier allocation that properties lacks, so
                // the shared map ends up equal to properties.
                LifeManager.getInstance().propertyPoints.clear()
                LifeManager.getInstance().propertyPoints.putAll(properties)
                val activity = requireActivity()
                val name = EndFragmentRestart::class.java.name
                try {
                    val intent = Intent(activity, RestartModuleActivityRestart::class.java)
                    intent.putExtra("module_name", name)
                    ContextCompat.startActivity(activity, intent, null)
                } catch (e: Exception) {
                    // a failed launch is ignored
                }
                // This runs even if the launch failed.
                finishActivity()
            }
        }
    }
}
