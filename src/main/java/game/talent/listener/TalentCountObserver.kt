/*
 * Sets the talent-draw prompt from an observed selection count. Exactly 3 shows the start-life
 * label; null or any other count asks the player to choose 3 talents.
 */
package game.talent.listener

import androidx.lifecycle.Observer
import com.svkj.lib_restart.fragment.TalentDrawFragmentRestart

class TalentCountObserver(private val fragment: TalentDrawFragmentRestart) : Observer<Int?> {

    override fun onChanged(size: Int?) {
        with(fragment) {
            if (size == null || size != 3) {
                tv_choose_talent.text = "请选择3个天赋"
            } else {
                tv_choose_talent.text = "开启人生"
            }
        }
    }
}
