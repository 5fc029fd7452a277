package app.achievement.gson

import com.google.gson.Gson

/**
 * The one Gson the game shares.
 */
object GsonManager {
    val instance = Gson()
}
