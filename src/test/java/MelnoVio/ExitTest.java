/*
 * Checks that choosing Exit from the menu shows the closing screen before the MIDlet ends.
 */
package MelnoVio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExitTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    // J10: Exit shows the closing screen, then the MIDlet ends
    @Test
    public void exitShowsTheClosingScreenThenEnds() throws Exception {
        MenuCanvas menu = (MenuCanvas) Phone.current();
        for (int i = 0; i < 4; i++) {
            menu.keyPressed(-2);
        }
        menu.keyPressed(-5);
        LoadingCanvas closing = (LoadingCanvas) Phone.waitFor(LoadingCanvas.class);
        // exitOnly false means the closing screen, not the loading one.
        assertFalse(closing.exitOnly);
        assertFalse(Phone.destroyed);
        // Waits up to 100 polls of 50 ms, about five seconds, for the MIDlet to end.
        for (int i = 0; i < 100 && !Phone.destroyed; i++) {
            Thread.sleep(50);
        }
        assertTrue(Phone.destroyed);
    }
}
