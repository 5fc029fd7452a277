package app.achievement

import com.google.gson.internal.LinkedTreeMap

class PlayerTalents {

    var talents = LinkedTreeMap<String, TalentDef>()
    /**
     * Cleared and refilled with exactly three talents when talent selection is confirmed.
     */
    val selected = ArrayList<TalentDef>()
    /** The talent picked on the last summary; the next talent draw offers it already chosen. */
    var inherited: TalentDef? = null
}
