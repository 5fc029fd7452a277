/*
 * Toggles which of the chosen talents is highlighted on the summary screen, then redraws the
 * selection.
 */
package game.talent.listener

import android.util.Log
import android.view.View
import app.achievement.LifeManager
import com.svkj.lib_restart.fragment.SummaryFragmentRestart

class SummaryItemClickListener(private val fragment: SummaryFragmentRestart) : View.OnClickListener {

    override fun onClick(v: View) {
        with(fragment) {
            // The tapped view's position in itemViews is used as its index into the selected
            // talents.
            val index = itemViews.indexOf(v)
            Log.d("SummaryFragment::", "onClick: index: $index")
            val talent = LifeManager.getInstance().talents.selected[index]
            // Tapping the talent that is already highlighted clears the choice, leaving none.
            selectedTalent = if (talent == selectedTalent) null else talent
            updateSelection()
        }
    }
}
