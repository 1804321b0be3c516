/*
 * Holds one of each mover: the coins (DropSprite), the two sharks (FrameDropper, SlowFrameDropper)
 * and the scenery (SpawnField, SpriteRain). reset gives each its sprite once the images are loaded,
 * spawn places them, start runs their timers and draw paints them. GameLogic reaches the movers
 * the fish can meet through the package fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import MelnoVio.MainCanvas;

public final class Stage {

    static DropSprite coins;
    static FrameDropper shark;
    static SlowFrameDropper slowShark;
    private SpawnField birds;
    private SpriteRain rain;

    public Stage() {
        coins = new DropSprite();
        shark = new FrameDropper();
        slowShark = new SlowFrameDropper();
        birds = new SpawnField(new GameConfig());
        rain = new SpriteRain();
    }

    public final void reset() {
        coins.createSprite();
        // sharkImage holds five kinds of shark side by side, each in three steps one above the other;
        // attach takes the mode (sideways direction) before the column
        Image sharks = MainCanvas.sharkImage;
        shark.attach(new Sprite(sharks, sharks.getWidth() / 5, sharks.getHeight() / 3), 2, 1);
        slowShark.attach(new Sprite(sharks, sharks.getWidth() / 5, sharks.getHeight() / 3), 1, 3);
        birds.setSprite(new Sprite(MainCanvas.birdImage, MainCanvas.birdImage.getWidth(), MainCanvas.birdImage.getHeight() / 3));
        rain.attach(new Sprite(MainCanvas.rainImage, MainCanvas.rainImage.getWidth() / 5, MainCanvas.rainImage.getHeight()), 0, 0);
    }

    public final void spawn() {
        coins.init();
        shark.init();
        slowShark.init();
        birds.init();
        rain.init();
    }

    public final void start() {
        coins.start();
        shark.start();
        slowShark.start();
        birds.start();
        rain.start();
    }

    public final void draw(Graphics g) {
        birds.paint(g);
        rain.paint(g);
        coins.paint(g);
        shark.paint(g);
        slowShark.paint(g);
    }
}
