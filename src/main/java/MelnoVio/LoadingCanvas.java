package MelnoVio;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/*
 * Loading screen shown at start-up, and the closing screen shown on exit. A TickTask counts
 * animationTick up and, after 30 ticks, hands on to the splash (exitOnly true) or ends the MIDlet.
 */
public final class LoadingCanvas extends Canvas {

    int animationTick = 0;
    boolean exitOnly = true;
    ApplicationMidlet midlet;
    private Timer timer;
    private int tickPeriod = 100;

    public LoadingCanvas(ApplicationMidlet midlet) {
        setFullScreenMode(true);
        this.midlet = midlet;
    }

    final void startLoading(boolean exitOnly) {
        this.exitOnly = exitOnly;
        animationTick = 0;
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TickTask(this), tickPeriod, tickPeriod);
        }
    }

    final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        g.setColor(25, 25, 25);
        g.fillRect(0, 0, w, h);
        g.setColor(255, 255, 255);
        g.drawString(exitOnly ? "Loading..." : "Closing...", w / 2, h / 2 - 20, Graphics.TOP | Graphics.HCENTER);
        // progress bar, full after 30 ticks
        g.drawRect(w / 4, h / 2, w / 2, 5);
        g.setColor(255, 0, 0);
        g.fillRect(w / 4, h / 2, Math.min(animationTick, 30) * (w / 2) / 30, 5);
    }
}
