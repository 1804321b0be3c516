/*
 * Starts the game once in the headless phone before the tests, then checks that it reached the
 * menu through exactly the loading and splash screens on a 240 by 320 display.
 */
package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartUpTest {

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    // J1: loading screen, then the splash, then the main menu
    @Test
    public void startsThroughLoadingAndSplashToTheMenu() {
        // Phone.start keeps each distinct screen seen before the menu and then appends the final
        // screen, so a size of three allows one loading and one splash screen.
        assertEquals(3, Phone.shown.size());
        assertTrue(Phone.shown.elementAt(0) instanceof LoadingCanvas);
        assertTrue(Phone.shown.elementAt(1) instanceof SplashCanvas);
        assertTrue(Phone.shown.elementAt(2) instanceof MenuCanvas);
        assertEquals(240, Screen.width);
        assertEquals(320, Screen.height);
    }
}
