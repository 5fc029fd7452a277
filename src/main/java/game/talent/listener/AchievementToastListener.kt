/*
 * Handles a tap on the achievement screen by showing a short info toast, built from the fragment's
 * activity, saying there is no leaderboard.
 */
package game.talent.listener

import android.view.View
import android.widget.Toast
import com.svkj.lib_restart.fragment.AchievementFragmentRestart
import es.dmoral.toasty.Toasty

class AchievementToastListener(private val fragment: AchievementFragmentRestart) :
    View.OnClickListener {

    override fun onClick(v: View) {
        with(fragment) {
            Toasty.info(requireActivity(), "别卷了，没有排行榜！", Toast.LENGTH_SHORT).show()
        }
    }
}
