/*
 * Thrown when JSON text cannot be parsed; the message names the fault and its position.
 */
package unnamed;

public final class JsonException extends Exception {

    public JsonException(String message) {
        super(message);
    }
}
