/*
 * Maps a type and a number onto grade tiers 0 to 3 and onto draw-chance boosts. Grades choose a
 * view's background drawable, while the boost table, one entry from grade to multiplier, is
 * rendered as Chinese label text.
 */
package app.achievement

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.svkj.lib_restart.R

/**
 * Thresholds are inclusive lower bounds tried from the top; e.g. "event" with rate 45 fails 60,
 * passes 40 and gives 2, and unknown types give 0.
 */
fun gradeFor(type: String, rate: Int): Int {
    return when (type) {
        "TIMES", "achievement" -> {
            if (rate >= 100) 3 else if (rate >= 50) 2 else if (rate >= 10) 1 else 0
        }
        "event" -> {
            if (rate >= 60) 3 else if (rate >= 40) 2 else if (rate >= 20) 1 else 0
        }
        "talent" -> {
            if (rate >= 90) 3 else if (rate >= 60) 2 else if (rate >= 30) 1 else 0
        }
        else -> 0
    }
}

/**
 * Only "TIMES" (grade 2) and "achievement" (grade 3) get an entry; the multiplier rises from 1
 * below level 10 to 6 at 100 or more.
 */
fun rateTable(type: String, level: Int): HashMap<Int, Int> {
    return if (type == "TIMES") {
        when {
            level >= 100 -> hashMapOf(2 to 6)
            level >= 70 -> hashMapOf(2 to 5)
            level >= 50 -> hashMapOf(2 to 4)
            level >= 30 -> hashMapOf(2 to 3)
            level >= 10 -> hashMapOf(2 to 2)
            else -> hashMapOf(2 to 1)
        }
    } else if (type == "achievement") {
        when {
            level >= 100 -> hashMapOf(3 to 6)
            level >= 70 -> hashMapOf(3 to 5)
            level >= 50 -> hashMapOf(3 to 4)
            level >= 30 -> hashMapOf(3 to 3)
            level >= 10 -> hashMapOf(3 to 2)
            else -> hashMapOf(3 to 1)
        }
    } else hashMapOf()
}

fun rateLabel(type: String, level: Int): String {
    val rateInfo = rateTable(type, level)
    // Reads the sole entry, so the empty table of any other type throws IndexOutOfBoundsException
    // here.
    val color = when (rateInfo.keys.toList()[0]) {
        0 -> "白色"
        1 -> "蓝色"
        2 -> "紫色"
        3 -> "橙色"
        else -> ""
    }
    val chance = when (rateInfo.values.toList()[0]) {
        1 -> "不变"
        2 -> "翻倍"
        3 -> "三倍"
        4 -> "四倍"
        5 -> "五倍"
        6 -> "六倍"
        else -> ""
    }
    // E.g. "TIMES" at level 55 yields {2=4}, so the label names purple and four times.
    return "抽到${color}概率$chance"
}

fun applyGradeBackground(view: View, grade: Int) {
    // Grades outside 0 to 3 leave the background as it was.
    when (grade) {
        0 -> view.background = ResourcesCompat.getDrawable(view.resources, R.drawable.shape_achievement_grade0, null)
        1 -> view.background = ResourcesCompat.getDrawable(view.resources, R.drawable.shape_achievement_grade1, null)
        2 -> view.background = ResourcesCompat.getDrawable(view.resources, R.drawable.shape_achievement_grade2, null)
        3 -> view.background = ResourcesCompat.getDrawable(view.resources, R.drawable.shape_achievement_grade3, null)
    }
}
