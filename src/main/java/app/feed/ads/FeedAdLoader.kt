/*
 * Shows a feed ad inside a given FrameLayout, but only when the ad SDK is ready, the ad config
 * allows feed ads and the user's memberStatus is not "1".
 */
package app.feed.ads

import android.app.Activity
import android.widget.FrameLayout
import app.utils.AdConfigManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.hh.wallpaper.MyApplication
import com.hhjz.adlib.HHADSDK

class FeedAdLoader(mContext: Activity) {

    private var activity = mContext
    lateinit var flContent: FrameLayout

    /**
     *显示信息流广告
     */
    fun showFeedAd(
        frameLayout: FrameLayout,
        adPosition: Int,
        desc: String
    ) {
        if (!TTAdSdk.isSdkReady() || !AdConfigManager.getConfig(context).canShowFeedAd() || "1" == MyApplication.getUserInfo().memberStatus) {
            return
        }
        flContent = frameLayout
        loadFeedAd(adPosition, desc)
    }

    /**
     * 加载信息流广告
     */
    fun loadFeedAd(adPosition: Int, adInterval: String) {
        // flContent is lateinit, so calling this before showFeedAd has set it throws; the slot
        // name is "xxl" plus the position, e.g. "xxl3".
        HHADSDK.loadFeed(
            activity,
            flContent,
            "xxl$adPosition",
            adInterval,
            null
        )
    }

    val context: Activity
        get() = activity
}
