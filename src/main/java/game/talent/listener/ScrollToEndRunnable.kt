/*
 * When run, scrolls the end screen's recycler view to the adapter's last position.
 */
package game.talent.listener

import com.svkj.lib_restart.fragment.EndFragmentRestart

class ScrollToEndRunnable(private val fragment: EndFragmentRestart) : Runnable {

    override fun run() {
        with(fragment) {
            recycler_view.scrollToPosition(mAdapter.itemCount - 1)
        }
    }
}
