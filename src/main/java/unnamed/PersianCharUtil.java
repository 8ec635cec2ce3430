/*
 * concat returns a followed by b; a null argument prints as "null".
 */
package unnamed;

// Joins the runs of separators and word characters that MainActivity builds one char at a time
// while it lays copied text out in the clipboard panel.
public class PersianCharUtil {
    public static String concat(String a, String b) {
        return a + b;
    }
}
