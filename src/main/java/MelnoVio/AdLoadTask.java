/*
 * Timer task that MenuCanvas schedules every 500 ms after a 5 s delay. Each run repaints the menu
 * and restores the default image and link for any null ad slot. Every 25th run (about 12.5 s) it
 * also requests new ads.
 */
package MelnoVio;

import java.util.TimerTask;

final class AdLoadTask extends TimerTask {

    private MenuCanvas menuCanvas;
    private int tickCount = 1;

    public AdLoadTask(MenuCanvas menuCanvas) {
        this.menuCanvas = menuCanvas;
    }

    public final void run() {

        menuCanvas.refresh();
        if (MenuCanvas.adImageTop == null) {
            MenuCanvas.adImageTop = menuCanvas.adDefaultImage;
            MenuCanvas.moreAppsUrl = "http://www.studio.example/";
        }
        if (MenuCanvas.adImageBottom == null) {
            MenuCanvas.adImageBottom = menuCanvas.adDefaultImage;
            MenuCanvas.adUrl = "http://www.studio.example/";
        }
        // request new ads every 25 ticks
        if (tickCount % 25 == 0) {
            menuCanvas.refreshAd();
            tickCount = 0;
        }
        tickCount++;
    }
}
