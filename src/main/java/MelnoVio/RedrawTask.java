package MelnoVio;

import java.util.TimerTask;

// repaints the splash every time it fires, so its stages advance to the menu
final class RedrawTask extends TimerTask {

    private SplashCanvas splash;

    public RedrawTask(SplashCanvas splash) {
        this.splash = splash;
    }

    public final void run() {
        splash.repaint();
        splash.serviceRepaints();
    }
}
