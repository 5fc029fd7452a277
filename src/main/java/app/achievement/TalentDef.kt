/*
 * Holds one talent's data as loaded, with a readable label for display.
 */
package app.achievement

import com.google.gson.internal.LinkedTreeMap

class TalentDef(
    val index: Int,
    val level: Int,
    /** 天赋名称 */
    val name: String,
    /** 天赋描述 */
    val desc: String,
    /** 天赋条件 */
    val condition: String,
    val effect: LinkedTreeMap<Any, Any>,
    val rank: Int,
    val priority: Int
) {

    /**
     * Renders as the name followed by the description in full-width parentheses.
     */
    fun describe() = "$name（$desc）"

}
