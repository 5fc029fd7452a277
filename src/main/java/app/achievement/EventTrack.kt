/*
 * Pairs a depth with a list of numeric event rows.
 */
package app.achievement

class EventTrack(
    val depth: Int,
    val events: ArrayList<ArrayList<Double>>
)
