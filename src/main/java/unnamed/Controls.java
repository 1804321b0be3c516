/*
 * The four on-screen buttons: up is the top-left one, down the top-right, left the bottom-left and
 * right the bottom-right. A press holds its button until release. blastX and blastY are where the
 * fish met its end.
 */
package unnamed;

public final class Controls {

    public static int blastX;
    public static int blastY;

    public static boolean topLeftPressed;
    public static boolean topRightPressed;
    public static boolean bottomLeftPressed;
    public static boolean bottomRightPressed;

    public static void pressUp() {
        topLeftPressed = true;
    }

    public static void pressDown() {
        topRightPressed = true;
    }

    public static void pressLeft() {
        bottomLeftPressed = true;
    }

    public static void pressRight() {
        bottomRightPressed = true;
    }

    public final void release() {
        topLeftPressed = false;
        topRightPressed = false;
        bottomLeftPressed = false;
        bottomRightPressed = false;
    }
}
