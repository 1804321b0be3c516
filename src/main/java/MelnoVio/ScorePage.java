package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 * Score page of the game canvas after game over: the score, the best score, and the replay and
 * music buttons in the band from half to three quarters of the height.
 */
public final class ScorePage {

    MainCanvas canvas;
    private ApplicationMidlet midlet;
    int screenWidth = Screen.width;
    int screenHeight = Screen.height;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    public ScorePage(MainCanvas canvas, ApplicationMidlet midlet) {
        this.canvas = canvas;
        this.midlet = midlet;
    }

    final void drawScores(Graphics g) {
        int y = screenHeight / 4;
        g.setFont(font);
        g.setColor(25, 25, 25);
        g.drawString("SCORE : " + (int) MainCanvas.score, screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
        g.drawString("BEST : " + (int) MainCanvas.bestScore, screenWidth / 2, y + font.getHeight() + 5, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(MainCanvas.refreshImage, 0, screenHeight / 2, Graphics.TOP | Graphics.LEFT);
        g.drawImage(MainCanvas.musicImage, screenWidth - MainCanvas.musicImage.getWidth(), screenHeight / 2, Graphics.TOP | Graphics.LEFT);
    }

    final void handleKey(int keyCode) {
        switch (keyCode) {
            // replay
            case -5:
                canvas.startGame();
                break;
            // back to the menu
            case -7:
                midlet.showMenu();
                break;
        }
    }
}
