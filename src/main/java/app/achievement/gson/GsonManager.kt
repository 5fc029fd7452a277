/*
 * Holds one shared Gson instance for the achievement code's JSON reads and writes.
 */
package app.achievement.gson

import com.google.gson.Gson

object GsonManager {
    val instance = Gson()
}
