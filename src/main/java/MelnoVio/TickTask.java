/*
 * Timer task that increments a LoadingCanvas tick counter and forces an immediate repaint on every
 * run, and once the counter reaches 30 returns control to the midlet and stops the timer.
 */
package MelnoVio;

import java.util.TimerTask;

final class TickTask extends TimerTask {

    private LoadingCanvas loadingCanvas;

    public TickTask(LoadingCanvas screen) {
        loadingCanvas = screen;
    }

    public final void run() {
        loadingCanvas.animationTick++;
        if (loadingCanvas.animationTick >= 30) {
            // exitOnly selects restoring the previous screen instead of exiting the application.
            if (loadingCanvas.exitOnly) {
                loadingCanvas.midlet.restoreScreen();
            } else {
                loadingCanvas.midlet.exitApp();
            }
            loadingCanvas.stopTimer();
            
        }
        loadingCanvas.repaint();
        loadingCanvas.serviceRepaints();
    }
}
