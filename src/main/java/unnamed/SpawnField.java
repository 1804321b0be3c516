/*
 * Moves sprites leftward and slightly down from a start just past the right edge. Each one
 * respawns at a new random spot when it leaves the left edge or drops below the lower limit. start
 * runs two Timers: a SpawnTask every interval ms and an AnimateTask every 100 ms. setSprite and
 * init must both run before paint or update.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class SpawnField {

    private Sprite sprite;

    private int width = MelnoVio.Screen.width;
    private int height = MelnoVio.Screen.height;

    private Timer dropTimer;
    private Timer animTimer;

    private int[] xs;
    private int[] ys;

    private int speedX = 3;

    private int speedY = 1;

    private int interval = 50;
    
    /**
     * setSprite installs this sequence, so nextFrame in animate loops through frames 0, 1, 2, 1.
     */
    private int[] frameSequence={0,1,2,1};
    
    /**
     * This count is static, so all instances share one tick count.
     */
    private static int tickCount = 0;
    
    private static boolean ready = false;

    public SpawnField(GameConfig gc) {

    }

    final void init() {
        speedX = 3;
        speedY = 1;
        ready = false;

        FrameDropper.count=1;
        xs = new int[FrameDropper.count];
        ys = new int[FrameDropper.count];

        fillColumns(xs);
        fillRows(ys);
    }

    public final void setSprite(Sprite sprite) {
        this.sprite = sprite;
        sprite.setFrameSequence(frameSequence);
    }

    public final void paint(Graphics g) {
        for (int i = 0; i < FrameDropper.count; i++) {
            sprite.setPosition(xs[i], ys[i]);
            sprite.paint(g);
        }
    }

    final void update() {
    	// number of ticks in three seconds
    	int ticks = (3 * 1000) / interval;
         if(MelnoVio.MainCanvas.playing){   
        	
            // With interval 50, ticks is 60. tickCount resets and ready is set first on the 62nd
            // run while playing is true, then every 61 runs after that.
            if (tickCount > ticks) {
            	tickCount = 0;
            	ready = true;
            }
            tickCount++;
            for (int i = 0; i < FrameDropper.count; i++) {
                ys[i] = ys[i] + speedY;
                xs[i] = xs[i] - speedX;
                // A sprite respawns once its right side is more than three pixels left of the
                // screen, or once y, shifted by hudOffset minus 50, passes the height.
                if (xs[i] + MelnoVio.MainCanvas.birdImage.getWidth() + 3 < 0 || ys[i] - 50 + MelnoVio.MainCanvas.hudOffset > height) {
                    int[] slot = new int[1];
                    fillRows(slot);
                    ys[i] = slot[0];
                    fillColumns(slot);
                    xs[i] = slot[0];
                }
            }
        }
    }
    
    final void animate() {
    	if (MelnoVio.MainCanvas.playing) {
    		sprite.nextFrame();
    	}
    }

    // pick distinct start rows, one per band below the top margin
    private void fillRows(int[] f) {
        // With height 320, hudOffset 0, a 30-pixel birdImage and a 20-pixel sharkImage, band is 240
        // and the first row is drawn from 50 to 220.
        int low = 50 - MelnoVio.MainCanvas.hudOffset;
        int band = (height - 50 + MelnoVio.MainCanvas.hudOffset - MelnoVio.MainCanvas.birdImage.getHeight()) / FrameDropper.count;
        int high = band - MelnoVio.MainCanvas.sharkImage.getHeight();
        int idx = 0;
        boolean next = true;
        boolean taken = false;
        while (next) {
            int candidate = randomInRange(low, high + 1);
            int i = 0;
            // skip values already taken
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
                // Rows are stored as drawn, not negated, so sprites begin within the screen's
                // height.
                f[idx] = candidate;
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
            // Columns lie from width to 2 * (width - birdImage width / 3) - 1. With width 240 and
            // a 60-pixel bird, that is 240 to 439, just off the right edge.
            int candidate = randomInRange(width, 2 * (width - MelnoVio.MainCanvas.birdImage.getWidth() / 3));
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
        return a + Math.abs(random.nextInt()) % (b - a);
    }

    public final void start() {
        if (dropTimer == null) {
            dropTimer = new Timer();
            // The first runs start after 100 ms. Each null check keeps a repeated start call from
            // adding another task.
            dropTimer.schedule(new SpawnTask(this), 100L, interval);
        }
        if (animTimer == null) {
        	animTimer = new Timer();
        	animTimer.schedule(new AnimateTask(this), 100L, 100L);
        }
    }
}
