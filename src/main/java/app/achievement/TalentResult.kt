package app.achievement

/**
 * 人生重开天赋结果
 */
data class TalentResult(val type: String, val name: String, val grade: Int, val desc: String) {
    /**
     * Logs under the label ContentBean1, not TalentResult.
     */
    override fun toString(): String =
        "ContentBean1(type=$type, name=$name, grade=$grade, desc=$desc)"
}
