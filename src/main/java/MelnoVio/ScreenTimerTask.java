/*
 * Game timer task: each run repaints MainCanvas, and the static showReady and gameOver flags each
 * start a countdown of 1500 / tickPeriod runs, for example 30 at a 50 ms period. When the ready
 * countdown ends, it clears showReady, starts music, selects row 1 and sets playing. When the
 * game-over countdown ends, it shows the score page and stops music.
 */
package MelnoVio;

import java.util.TimerTask;

final class ScreenTimerTask extends TimerTask {

    private MainCanvas game;
    private int elapsedTicks;
    private int firstInterval;
    private int secondInterval;

    public ScreenTimerTask(MainCanvas game) {
        elapsedTicks = 0;
        this.game = game;
      
        firstInterval = 1500/MainCanvas.tickPeriod;
        secondInterval = 1500/MainCanvas.tickPeriod;
    }

    public final void run() {

        game.repaintAll();

        if (MainCanvas.showReady) {

            elapsedTicks++;
            if (elapsedTicks == firstInterval) {
                
                elapsedTicks = 0;
                MainCanvas.showReady = false;
                game.startMusic();
                game.selectedRow=1;
                MainCanvas.playing=true;
            }
        }
        if (MainCanvas.gameOver) {
            elapsedTicks++;
            if (elapsedTicks == secondInterval) {
                game.showScorePage();
                game.stopMusic();
                elapsedTicks = 0;
            }
        }
    }
}
