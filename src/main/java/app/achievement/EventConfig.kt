package app.achievement

import com.google.gson.internal.LinkedTreeMap

/**
 * 人生重开 事件配置详情
 */
class EventConfig(id: Int,
                  val event: String,
                  val include: String,
                  val exclude: String,
                  val postEvent: String,
                  val noRandom: String,
                  val effect: LinkedTreeMap<Any, Any>,
                  val branch: ArrayList<ArrayList<Any?>>
)
