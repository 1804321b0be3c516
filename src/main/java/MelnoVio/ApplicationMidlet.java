/*
 * MIDlet entry point that builds all four canvases at construction and switches the Display
 * between them. The static ScreenNo (0 intro/splash, 1 menu, 2 game) records which canvas to bring
 * back. On first launch startApp shows the loading screen; later calls, and restoreScreen, return
 * to the menu or redisplay the game without restarting it. appId, read from the App-ID property,
 * and instance are kept in static fields.
 */
package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class ApplicationMidlet extends MIDlet {

    static String appId = "";
    private LoadingCanvas introScreen;
    private SplashCanvas splashScreen;
    private MenuCanvas menuCanvas;
    private MainCanvas gameCanvas;

    public static int ScreenNo;
    public static ApplicationMidlet instance;

    public ApplicationMidlet() {
        appId = getAppProperty("App-ID");
        ScreenNo = 0;
        instance = this;

        introScreen = new LoadingCanvas(this);
        splashScreen = new SplashCanvas(this);
        // Constructing MenuCanvas here already requests ads and starts its ad timer.
        menuCanvas = new MenuCanvas(this);
        gameCanvas = new MainCanvas(this);
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void openUrl(String url) {
        System.out.println("open URL" + url);
        try {
            platformRequest(url);
        } catch (Exception e) {
        }
    }

    final void exitApp() {
        destroyApp(false);
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    final void showMenu() {
        ScreenNo = 1;
        Display.getDisplay(this).setCurrent(menuCanvas);
    }

    /**
     * This calls startGame each time before the canvas is shown, whereas resumeGame only
     * redisplays it.
     */
    final void showGame() {
        ScreenNo = 2;
        gameCanvas.startGame();
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    private void resumeGame() {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    protected final void restoreScreen() {
        if (ScreenNo == 1) {
            showMenu();
        } else if (ScreenNo == 2) {
            resumeGame();
        } else {
            Display.getDisplay(this).setCurrent(splashScreen);
        }
    }

    public void constructorMainApp() {
    }

    public void startApp() {
        if (ScreenNo == 0) {
            introScreen.startLoading(true);
            Display.getDisplay(this).setCurrent(introScreen);
        } else if (ScreenNo == 1) {
            showMenu();
        } else if (ScreenNo == 2) {
            resumeGame();
        }
    }
}
