/*
 * Confirms the talent draw. It checks the adapter's chosen talents and, when the count is right,
 * stores them as the shared selection. It then opens the attribute-allocation screen through the
 * host activity's "module_name" extra and finishes the current activity. With a wrong count it
 * only shows a warning toast.
 */
package game.talent.listener

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.achievement.LifeManager
import com.svkj.lib_restart.ChooseTalentAdapter
import com.svkj.lib_restart.base.RestartModuleActivityRestart
import com.svkj.lib_restart.fragment.SetPropertyFragmentRestart
import com.svkj.lib_restart.fragment.TalentDrawFragmentRestart
import es.dmoral.toasty.Toasty

class TalentConfirmListener(
    private val adapter: ChooseTalentAdapter, private val fragment: TalentDrawFragmentRestart
) : View.OnClickListener {

    override fun onClick(v: View) {
        with(adapter) {
            with(fragment) {
                // Exactly three talents are required; with 2 or with 4 chosen, a warning toast is
                // shown and nothing else happens.
                if (selectData.size < 3) {
                    Toasty.warning(requireActivity(), "天赋数量少于3个！", Toast.LENGTH_SHORT).show()
                } else if (selectData.size > 3) {
                    Toasty.warning(requireActivity(), "天赋数量大于3个！", Toast.LENGTH_SHORT).show()
                } else {
                    // The shared selected list is cleared and refilled in place, so any holder of
                    // that list sees the new three.
                    LifeManager.getInstance().talents.run {
                        selected.clear()
                        selected.addAll(selectData)
                    }
                    val activity = requireActivity()
                    val name = SetPropertyFragmentRestart::class.java.name
                    try {
                        val intent = Intent(activity, RestartModuleActivityRestart::class.java)
                        intent.putExtra("module_name", name)
                        ContextCompat.startActivity(activity, intent, null)
                    } catch (e: Exception) {
                        // a failed launch is ignored
                    }
                    // Finishing runs after the launch attempt, even if it threw, and keeps the
                    // draw screen off the back stack.
                    finishActivity()
                }
            }
        }
    }
}
