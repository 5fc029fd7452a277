package app.achievement

import kotlin.jvm.internal.Ref

/**
 * Adds the trimmed text between the last position and the given index to the first list of builder.
 */
class SplitSegmentAction(
    private val raw: String,
    private val position: Ref.IntRef,
    private val builder: ArrayList<Any>
) : (Int) -> Unit {

    /**
     * expIdx must lie between position and raw's length, or substring throws.
     */
    override fun invoke(expIdx: Int) {
        val v = raw.substring(position.element, expIdx).trim()
        // Advances even for blank text, so whitespace-only segments are dropped. E.g. "a + b" from
        // 0 to 2 adds "a".
        position.element = expIdx
        // builder[0] must be an ArrayList, or the cast throws ClassCastException.
        if (v.isNotEmpty()) {
            (builder[0] as ArrayList<Any>).add(v)
        }
    }
}
