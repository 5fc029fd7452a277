/*
 * Appends the id to the prefix, so "p" and 7 give "p7".
 */
package lib.text;

public class StringUtils {
    public static String buildKey(String prefix, int id) {
        return prefix + id;
    }
}
