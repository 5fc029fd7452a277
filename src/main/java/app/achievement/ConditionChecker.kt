/*
 * Evaluates text conditions against the properties of an AgeManager. checkCondition splits a
 * condition string into a nested list of comparison strings, "&" and "|" separator tokens, and
 * sub-lists for parenthesised groups. evaluateCondition then walks that list recursively, reading
 * each property by key and comparing it with an integer or a list of integers.
 */
package app.achievement

import android.util.Log
import app.achievement.gson.GsonManager
import app.utils.AppUtils
import com.google.gson.reflect.TypeToken

object ConditionChecker {
    /**
     * Evaluates either a single comparison such as `AGE>=10` or a list of operands
     * joined by "&" and "|" as built by [checkCondition].
     */
    fun evaluateCondition(propertyManager: AgeManager, conditions: Any): Boolean {
        if (conditions !is ArrayList<*>) {
            val picked = conditions.toString()
            Log.d("ConditionManager::", "checkProp: $picked")
            val size = picked.length
            val opMatcher = Regex("""[><!?=]""").find(picked, 0)
            val start = opMatcher!!.range.start
            // operators are one character long, or two when followed by '='
            val end = start + (if (picked[start + 1] != '=') 1 else 2)
            // For "AGE>=10" this gives key "AGE", op ">=" and value "10"; for "TLT?[1001,1002]" it
            // gives key "TLT", op "?" and value "[1001,1002]".
            val key = picked.slice(0 until start)
            val op = picked.slice(start until end)
            val value = picked.slice(end until size)
            val prop = propertyManager.getProperty(key)
            // A value starting with '[' is parsed as a JSON array whose elements become Ints
            // through AppUtils.toInt; any other value must parse as a plain Int.
            val expected = if (value[0] == '[') {
                (GsonManager.instance.fromJson<ArrayList<String>>(
                    value,
                    TypeToken.getParameterized(List::class.java, String::class.java).type
                )).map {
                    AppUtils.toInt(it)
                }
            } else {
                value.toInt()
            }
            // The ordering operators need a scalar expected value, while "=" and "!=" test
            // membership for a list property and otherwise compare string forms.
            return when (op) {
                "!=" -> !(if (prop is ArrayList<*>) prop.contains(expected) else prop.toString() == expected.toString())
                "<" -> (AppUtils.toInt(prop) < expected as Int)
                "<=" -> (AppUtils.toInt(prop) <= expected as Int)
                ">" -> {
                    AppUtils.toInt(prop) > expected as Int
                }
                ">=" -> {
                    AppUtils.toInt(prop) >= expected as Int
                }
                "=" -> if (prop is ArrayList<*>) prop.contains(expected) else prop.toString() == expected.toString()
                "?" -> {
                    if (prop is ArrayList<*>) prop.any {
                        expected is ArrayList<*> && expected.contains(
                            AppUtils.toInt(it!!)
                        )
                    } else expected is ArrayList<*> && expected.contains(
                        AppUtils.toInt(prop)
                    )
                }
                "!" -> {
                    if (prop is ArrayList<*>) prop.all {
                        !(expected is ArrayList<*> && expected.contains(
                            AppUtils.toInt(it!!)
                        ))
                    } else expected is ArrayList<*> && !expected.contains(
                        AppUtils.toInt(prop)
                    )
                }
                else -> false
            }
        } else {
            // Operands sit at even indexes and "&" or "|" separators at odd indexes.
            val expr = conditions
            // An empty group, such as one parsed from "()", counts as true.
            if (expr.size == 0) return true
            if (expr.size == 1) return evaluateCondition(propertyManager, expr[0]!!)
            var res = evaluateCondition(propertyManager, expr[0]!!)
            // Evaluation runs left to right. "&" keeps a false result without evaluating its right
            // side, and "|" returns true once the running result is true, otherwise restarting
            // from its right operand. So "&" binds tighter: "A & B | C" with A false skips B and
            // returns C.
            for (i in 1 until expr.size step 2) {
                if (expr[i] == "&") {
                    if (res) res = evaluateCondition(propertyManager, expr[i + 1]!!)
                } else if (expr[i] == "|") {
                    if (res) {
                        return true
                    }
                    res = evaluateCondition(propertyManager, expr[i + 1]!!)
                } else {
                    return false
                }
            }
            return res
        }
    }

    /**
     * Example: "(AGE>10 & CHR<3) | TLT?[1]" becomes [["AGE>10", "&", "CHR<3"], "|", "TLT?[1]"]
     * before evaluation.
     */
    fun checkCondition(propertyManager: AgeManager, condition: String): Boolean {
        val ret = ArrayList<Any>()
        val size = condition.length
        // Open groups, innermost at index 0; ret stays at the bottom as the root.
        val stk = ArrayList<Any>()
        stk.add(0, ret)
        var cutStart = 0

        // adds the text between the last cut and [end] to the innermost group
        fun cut(end: Int) {
            val token = condition.substring(cutStart, end).trim()
            if (token.isNotEmpty()) {
                (stk[0] as ArrayList<Any>).add(token)
            }
            cutStart = end
        }

        for (i in 0 until size) {
            val currentChar = condition[i]
            if (currentChar == ' ') {
                continue
            }
            if (currentChar == '(') {
                cut(i)
                cutStart++
                val group = ArrayList<Any>()
                (stk[0] as ArrayList<Any>).add(group)
                stk.add(0, group)
            } else if (currentChar == ')') {
                cut(i)
                cutStart++
                stk.removeAt(0)
            } else if (currentChar == '|' || currentChar == '&') {
                // The first cut emits the operand before the separator, and the second emits the
                // separator itself as a one-character token.
                cut(i)
                cut(i + 1)
            }
        }
        cut(size)

        return evaluateCondition(propertyManager, ret)
    }

}
