/*
 * Holds a triggered talent's type, name, grade and description.
 */
package app.achievement

/**
 * 人生重开天赋结果
 */
data class TalentResult(val type: String, val name: String, val grade: Int, val desc: String) {
    override fun toString(): String =
        "TalentResult(type=$type, name=$name, grade=$grade, desc=$desc)"
}
