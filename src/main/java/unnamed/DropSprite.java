/*
 * Drops coin sprites straight down from near the top of the screen, cycling the animation frame on
 * every update. When a drop comes within 50 pixels of the bottom, it is sent back to a fresh
 * random spot near the top. createSprite must run before paint or update, and init before update,
 * since both use the sprite and position arrays. start schedules a SpriteTask on a Timer.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class DropSprite {

    public Sprite sprite;

    private Timer timer;

    private int frame;

    private int[] xs;
    private int[] ys;
    
    private static int period = 80;

    private int speed = 4;

    private int width = MelnoVio.Screen.width;
    private int height = MelnoVio.Screen.height;

    public DropSprite() {
        frame = 0;
    }
    
    public final void createSprite() {
    	// coin1Image is cut into eight equal-width frames laid out in one row.
    	sprite = new Sprite(MelnoVio.MainCanvas.coin1Image, MelnoVio.MainCanvas.coin1Image.getWidth() / 8, MelnoVio.MainCanvas.coin1Image.getHeight());
    }

    public final void init() {
        // The fill routines loop until every entry holds a distinct value, so dropCount must not
        // exceed the values they can draw.
        xs = new int[GameConfig.dropCount];
        ys = new int[GameConfig.dropCount];

        fillColumns(xs);
        fillRows(ys);

        speed = 4;
        // Only the first drop starts off the left edge, at minus the screen width.
        xs[0] = -width;
    }

    public final void paint(Graphics g) {
        sprite.setFrame(frame);
        // Only entry 0 is drawn, even though update moves every entry.
        sprite.setPosition(xs[0], ys[0]);
        sprite.paint(g);
    }

    /**
     * start the animation Timer
     *
     */
    public final void start() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new SpriteTask(this), 100L, period);
        }
    }

    final void update() {
         if(MelnoVio.MainCanvas.playing){
          
            for (int i = 0; i < GameConfig.dropCount; i++) {
                ys[i] = ys[i] + speed;
                // At 4 pixels every 80 ms, a drop falls 50 pixels per second and respawns once y
                // exceeds height - 50.
                if (ys[i] > height - 50) {
                    int[] slot = new int[1];
                    fillRows(slot);
                    ys[i] = slot[0];
                    fillColumns(slot);
                    xs[i] = slot[0];
                    sprite.setVisible(true);
                }
            }

            // frame runs through the image's eight frames, 0 to 7, and wraps back to 0.
            frame = (frame + 1) % 8;
        }
    }

    // pick distinct start rows near the top of the screen
    private void fillRows(int[] f) {
        int idx = 0;
        boolean next = true;
        boolean taken = false;
        while (next) {
            // Rows come from 0 to height / 8 - 1, which is 0 to 39 for height 320. In a fresh
            // array, 0 matches an empty slot and is redrawn.
            int candidate = randomInRange(0, height / 8);
            int i = 0;
            // do not place them on top of each other
            while (i < f.length) {
                if (f[i] == candidate) {
                    taken = true;
                    break;
                }
                ++i;
            }
            if (taken) {
                taken = false;
            } else {
                f[idx] = candidate;
                ++idx;
            }
            if (idx > f.length - 1) {
                next = false;
            }
        }
    }

    private void fillColumns(int[] f) {
        int i = 0;
        boolean next = true;
        boolean taken = false;
        while (next) {
            // Columns run from 0 to width minus an eighth of pointsImage's width, less one.
            int candidate = randomInRange(0, width - MelnoVio.MainCanvas.pointsImage.getWidth() / 8);
            int step = 0;
            // do not place them on top of each other
            while (step < f.length) {
                if (f[step] == candidate) {
                    taken = true;
                    break;
                }
                ++step;
            }
            if (taken) {
                taken = false;
            } else {
                f[i] = candidate;
                ++i;
            }
            if (i > f.length - 1) {
                next = false;
            }
        }
    }

    // the lower bound is ignored; values always start at 0
    private static int randomInRange(int a, int b) {
      Random random = new Random();
      return Math.abs(random.nextInt()) % b;
  }

}
