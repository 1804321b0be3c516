/*
 * Reads JSON text for JsonArray. peek returns the next character that is not white space and moves
 * past it; advance steps back one character, so that readValue reads from that character.
 */
package unnamed;

public final class JsonReader {

    private String text;
    private int pos;

    public JsonReader(String text) {
        this.text = text;
        pos = 0;
    }

    // the next character that is not white space, 0 past the end; moves past it
    final char peek() {
        while (pos < text.length() && text.charAt(pos) <= ' ') {
            ++pos;
        }
        char c = pos < text.length() ? text.charAt(pos) : 0;
        ++pos;
        return c;
    }

    // steps back one character
    final void advance() {
        --pos;
    }

    // the value at the current place: a string, a number, true, false, null or a nested array
    final Object readValue() throws JsonException {
        char c = peek();
        if (c == '"') {
            return readString();
        }
        if (c == '[') {
            advance();
            return new JsonArray(this);
        }
        if (c == '-' || (c >= '0' && c <= '9')) {
            return readNumber();
        }
        int start = pos - 1;
        if (text.startsWith("true", start)) {
            pos = start + 4;
            return Boolean.TRUE;
        }
        if (text.startsWith("false", start)) {
            pos = start + 5;
            return Boolean.FALSE;
        }
        if (text.startsWith("null", start)) {
            pos = start + 4;
            return null;
        }
        throw error("Unexpected character");
    }

    private String readString() throws JsonException {
        StringBuffer buffer = new StringBuffer();
        for (;;) {
            if (pos >= text.length()) {
                throw error("Unterminated string");
            }
            char c = text.charAt(pos++);
            if (c == '"') {
                return buffer.toString();
            }
            if (c != '\\') {
                buffer.append(c);
            } else if (pos < text.length() && text.charAt(pos) == 'u') {
                try {
                    buffer.append((char) Integer.parseInt(text.substring(pos + 1, pos + 5), 16));
                } catch (RuntimeException e) {
                    throw error("Bad unicode escape");
                }
                pos += 5;
            } else {
                int k = pos < text.length() ? JsonValues.ESCAPES.indexOf(text.charAt(pos)) : -1;
                if (k < 0) {
                    throw error("Bad escape");
                }
                buffer.append(JsonValues.ESCAPED.charAt(k));
                ++pos;
            }
        }
    }

    private Object readNumber() throws JsonException {
        int start = pos - 1;
        while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
            ++pos;
        }
        String number = text.substring(start, pos);
        try {
            if (number.indexOf('.') >= 0 || number.indexOf('e') >= 0 || number.indexOf('E') >= 0) {
                return Double.valueOf(number);
            }
            return new Long(Long.parseLong(number));
        } catch (NumberFormatException e) {
            throw error("Bad number");
        }
    }

    // a JsonException naming the message and the position
    final JsonException error(String message) {
        return new JsonException(message + " at character " + pos);
    }
}
