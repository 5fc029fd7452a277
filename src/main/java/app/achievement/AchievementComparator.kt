/*
 * Orders achievements by a tick map keyed by id: those with a tick come first in ascending tick
 * order, then the rest, visible before hidden, each by ascending grade.
 */
package app.achievement

/**
 * 排序==>比较规则
 * 排序规则：
 *   1、都有 tick 的成就，按 tick 排序
 *   2、都没有 tick 的成就，根据是否隐藏和成就阶级排序
 *   3、只有一方有 tick 时，有 tick 的排在前面
 */
class AchievementComparator(
    private val tracker: LifeManager,
    private val ticks: HashMap<Int, Long>
): Comparator<AchievementBean> {
    override fun compare(o1: AchievementBean, o2: AchievementBean): Int {
        val tick1 = ticks[o1.id]
        val tick2 = ticks[o2.id]
        if (tick1 != null && tick2 != null) {
            // E.g. ticks 500 and 300 give a positive result, so the 300 one sorts first.
            return tick1.compareTo(tick2)
        } else if (tick1 == null && tick2 == null) {
            // 若都没有 tick，根据成就的阶级排序
            if (o1.hide == 1 && o2.hide == 1) {
                // 都隐藏时根据阶级从小到大排序
                val compareTo = o1.grade.compareTo(o2.grade)
                if (compareTo == 0) return o2.grade - o1.grade
                return compareTo
            } else if (o1.hide == 0) {
                if (o2.hide == 0) {
                    // o1 未隐藏 o2 未隐藏，则根据阶级从小到大排序
                    return o1.grade.compareTo(o2.grade)
                }
            } else {
                return 1
            }
        } else if (tick1 == null) {
            return 1
        } else if (tick2 != null) {
            return o1.id.compareTo(o2.id)
        }
        // Reached when o1 is visible and o2 hidden, or when only o1 has a tick.
        return -1
    }

}
