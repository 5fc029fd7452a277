/*
 * Holds one achievement's definition together with a mutable achieved flag, which the manager
 * fills in when it builds fresh copies for display or unlocking.
 */
package app.achievement

/**
 * 成就数据
 */
data class AchievementBean(
    val id: Int,            // 成就id
    val name: String,       // 成就名字
    val desc: String,       // 成就描述
    val grade: Int,         // 成就阶级
    val condition: String,  // 解锁条件
    val hide: Int,          // 成就是否隐藏 0不隐藏、1隐藏
    val opportunity: String,// 解锁时机
    var isAchieved: Boolean // 成就是否达成
) {

    override fun toString(): String {
        return "AchievementBean(id=$id, name=$name, desc=$desc, grade=$grade, " +
                "condition=$condition, hide=$hide, opportunity=$opportunity, isAchieved=$isAchieved)"
    }
}
