/*
 * Holds JSON array items in a Vector, filled by parsing through a JsonReader and turned back into
 * text by toString.
 */
package unnamed;

import java.util.Vector;

/**
 * Represents a JSON array
 * <p>
 */
public final class JsonArray {
  // the values held by the array
  private Vector items = new Vector();

  // constructs an empty array
  public JsonArray() {
  }

  /**
   * Constructs a new array from a reader.
   */
  public JsonArray(JsonReader reader) throws JsonException {
    this();
    reader.peek();
    // A ']' at the start ends parsing with no items.
    if (reader.peek() == ']') {
      return;
    }
    reader.advance();
    for (;;) {
      // A ',' where a value should be adds null for the missing entry.
      if (reader.peek() == ',') {
        reader.advance();
        // an empty slot in the array
        items.addElement(null);
      } else {
        reader.advance();
        items.addElement(reader.readValue());
      }
      switch (reader.peek()) {
      // Both ',' and ';' are accepted between items, and a ']' after a separator also ends the
      // array.
      case ',':
      case ';':
        break;
      case ']':
        return;
      default:
        throw reader.error("Expected a ',' or ']'");
      }
      if (reader.peek() == ']') {
        return;
      }
      reader.advance();
    }
  }

  /**
   * Joins the serialized items with the given separator.
   */
private String join(String str) throws JsonException {
    int i;
    int n = items.size();
    StringBuffer buffer = new StringBuffer();
    for (i = 0; i < n; ++i) {
      if (i > 0) {
        buffer.append(str);
      }
      // The separator goes before every item except the first, so three items get two separators.
      buffer.append(JsonValues.stringify(items.elementAt(i)));
    }
    return buffer.toString();
  }

  /**
   * Serializes the array to a string. Instead of throwing an exception this
   * function returns null if the array cannot be serialized.
   */
  public final String toString() {
    try {
      return new StringBuffer().append('[').append(join(",")).append(']')
          .toString();
    } catch (Exception exc) {
      // Any exception raised while joining gives null instead of propagating.
      return null;
    }
  }

}
