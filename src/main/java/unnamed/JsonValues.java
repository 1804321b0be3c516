/*
 * Writes single JSON values, and holds the escapes shared with JsonReader.
 */
package unnamed;

final class JsonValues {

    // the character after a backslash, and the character it stands for
    static final String ESCAPES = "\"\\/bfnrt";
    static final String ESCAPED = "\"\\/\b\f\n\r\t";

    // the JSON text of one item: null, a quoted string, a number or boolean, or a nested array
    static String stringify(Object value) {
        if (value == null) {
            return "null";
        }
        if (!(value instanceof String)) {
            return value.toString();
        }
        String text = (String) value;
        StringBuffer buffer = new StringBuffer();
        buffer.append('"');
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            int k = ESCAPED.indexOf(c);
            if (k >= 0 && c != '/') {
                buffer.append('\\').append(ESCAPES.charAt(k));
            } else if (c < ' ') {
                String hex = Integer.toHexString(c);
                buffer.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
            } else {
                buffer.append(c);
            }
        }
        return buffer.append('"').toString();
    }
}
