/*
 * Drives a group of sprites that fall from above the screen, drift sideways, bounce off the side
 * edges, and respawn above the top once they pass the bottom. init sizes the position arrays from
 * the shared FrameDropper.count, which is set to 1 here. It fills them with random columns and
 * negated rows. start schedules a RainTask that calls update on a Timer thread. attach must run
 * before paint, because paint draws the attached sprite at each stored position.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteRain {

    private Sprite sprite;

    private int width = MelnoVio.Screen.width;
    private int height = MelnoVio.Screen.height;

    private Timer timer;

    private int[] xs;
    private int[] ys;

    /**
     * fillRows divides the screen height into this many bands; at 1, each band is the full height.
     */
    private static int step = 1;

    private int speedX = 3;
    private int speedY = 1;
    private int timerPeriod = 100;

    private int frame;
    private int mode;

    public SpriteRain() {
        FrameDropper.count=1;
        frame = 0;
    }

    final void init() {
        FrameDropper.count=1;
        // paint and update loop to this same shared count, so the array lengths must match it.
        xs = new int[FrameDropper.count];
        ys = new int[FrameDropper.count];

        fillColumns(xs);
        fillRows(ys);

        // These replace the field defaults of 1 and 3, so each tick moves a sprite 10 pixels down
        // and 5 sideways.
        speedY = 10;
        speedX = 5;
        // the first one starts at the right edge
        xs[0] = width;
    }

    // the mode and frame are always reset to 0, whatever is passed in
    public final void attach(Sprite sprite, int mode, int column) {
        this.sprite = sprite;
        this.mode = 0;
        frame = 0;
    }

    public final void paint(Graphics g) {
        for (int i = 0; i < FrameDropper.count; i++) {
            sprite.setFrame(frame);
            sprite.setPosition(xs[i], ys[i]);
            sprite.paint(g);
        }
    }

    final void update() {
         if(MelnoVio.MainCanvas.playing){   
            for (int i = 0; i < FrameDropper.count; i++) {
                // Mode 2 moves right by speedX and mode 0 moves left. All entries share speedX, so
                // one sprite touching an edge flips the direction for every later entry and every
                // later tick.
                if (mode == 2) {

                    if (xs[i] < 0) {
                        speedX = -speedX;
                    }
                    // The right-edge test treats one fifth of rainImage's width as the sprite
                    // width. With width 240 and a 100-pixel image, the sign flips once x exceeds
                    // 220.
                    if (xs[i] + MelnoVio.MainCanvas.rainImage.getWidth() / 5 > width) {
                        speedX = -1 * speedX;
                    }
                    xs[i] = xs[i] + speedX;
                } else if (mode == 0) {
                    // flip only while heading out, so a sprite past an edge turns back inside
                    if (xs[i] < 0 && speedX > 0) {
                        speedX = -speedX;
                    }
                    if (xs[i] + MelnoVio.MainCanvas.rainImage.getWidth() / 5 > width && speedX < 0) {
                        speedX = -1 * speedX;
                    }
                    xs[i] = xs[i] - speedX;
                }
                ys[i] = ys[i] + speedY;
                // Past the bottom, a sprite gets a new column and a new negated row. Because slot
                // has a single entry, the row always comes from the first band.
                if (ys[i] > height) {
                    // the same slot array is reused for the new row and column
                    int[] slot = new int[1];
                    fillRows(slot);
                    ys[i] = slot[0];
                    fillColumns(slot);
                    xs[i] = slot[0];
                }
            }
        }
    }

    public final void start() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new RainTask(this), 1500L, timerPeriod);
        }
    }

    // pick distinct start rows above the top of the screen, one per band
    private void fillRows(int[] f) {
        // With height 320 and a 20-pixel rainImage, the first candidate is drawn from 1 to 300
        // and stored as -300 to -1. Each later entry comes from the next band up.
        int low = 1;
        int band = height / step;
        int high = band - MelnoVio.MainCanvas.rainImage.getHeight();
        int idx = 0;
        boolean next = true;
        boolean taken = false;
        while (next) {
            int candidate = randomInRange(low, high + 1);
            int i = 0;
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
                f[idx] = candidate * -1;
                ++idx;
                low = high;
                high = high + band;
            }
            if (idx > f.length - 1) {
                next = false;
            }
        }
    }

    private void fillColumns(int[] f) {
        int idx = 0;
        boolean next = true;
        boolean taken = false;
        while (next) {
            int candidate = randomInRange(0, width - MelnoVio.MainCanvas.rainImage.getWidth() / 5);
            int i = 0;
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

    private static int randomInRange(int a, int b) {
        Random random = new Random();
        // Returns a value from a to b - 1. b must be greater than a, since b - a is the divisor.
        return a + Math.abs(random.nextInt()) % (b - a);
    }
}
