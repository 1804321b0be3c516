/*
 * The gold fish and the rules of play. While the game runs, each draw moves the fish a step for
 * each held control, keeps it on the screen and checks it against the coins and the sharks: a coin
 * adds 1 to the score, a shark costs a life once per pass, and 5 coins in a row without a shark
 * give a life. At no lives the game is over.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.MainCanvas;
import MelnoVio.Screen;

public final class GameLogic {

    public Controls controls = new Controls();
    public int lives;
    private MainCanvas canvas;
    private Sprite fish;
    private int step = 5;
    private int coinsInRow;

    public GameLogic(MainCanvas canvas) {
        this.canvas = canvas;
    }

    public final void addSprite(Sprite sprite) {
        fish = sprite;
    }

    public final void reset() {
        lives = 3;
        coinsInRow = 0;
        fish.setPosition((Screen.width - fish.getWidth()) / 2, (Screen.height - fish.getHeight()) / 2);
        controls.release();
    }

    public final void draw(Graphics g) {
        if (MainCanvas.playing) {
            move();
            fish.nextFrame();
            meetCoin();
            // a shark costs a life once per pass: its needsRedraw is set again when it respawns
            if (Stage.shark.needsRedraw && fish.collidesWith(Stage.shark.sprite, false)) {
                Stage.shark.needsRedraw = false;
                loseLife();
            }
            if (Stage.slowShark.needsRedraw && fish.collidesWith(Stage.slowShark.sprite, false)) {
                Stage.slowShark.needsRedraw = false;
                loseLife();
            }
            if (lives <= 0) {
                Controls.blastX = fish.getX();
                Controls.blastY = fish.getY();
                canvas.onGameOver();
            }
        }
        fish.paint(g);
    }

    private void move() {
        int x = fish.getX();
        int y = fish.getY();
        if (Controls.topLeftPressed) {
            y -= step;
        }
        if (Controls.topRightPressed) {
            y += step;
        }
        if (Controls.bottomLeftPressed) {
            x -= step;
        }
        if (Controls.bottomRightPressed) {
            x += step;
        }
        x = Math.max(0, Math.min(x, Screen.width - fish.getWidth()));
        y = Math.max(0, Math.min(y, Screen.height - fish.getHeight()));
        fish.setPosition(x, y);
    }

    private void meetCoin() {
        Sprite coin = Stage.coins.sprite;
        if (coin.isVisible() && fish.collidesWith(coin, false)) {
            MainCanvas.score += 1;
            coin.setVisible(false);
            coinsInRow++;
            if (coinsInRow == 5) {
                lives++;
                coinsInRow = 0;
            }
        }
    }

    private void loseLife() {
        lives--;
        coinsInRow = 0;
    }
}
