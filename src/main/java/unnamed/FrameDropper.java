/*
 * Moves one animated sprite that starts above the screen, falls by speedY each tick and steps
 * sideways in the direction its mode gives, bouncing off the side edges. Once it passes the bottom
 * it respawns above the top at a random column. init must run before update or paint, attach
 * supplies the Sprite, and start schedules a DropTask on a Timer. The public static count is
 * shared with the other movers in this package.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class FrameDropper {

    Sprite sprite;

    private int width = MelnoVio.Screen.width;
    private int height = MelnoVio.Screen.height;

    private Timer timer;

    private int[] xs;
    private int[] ys;
    public static int count = 1;   // number of sprites on the screen

    private int speedX = 3;   // horizontal speed
    private int speedY = 2;
    private int timerPeriod = 70;

    private int frame;  // current frame
    private int mode;   // 2 adds speedX to x, 0 subtracts it
    private int column;  // column in frames

    private boolean respawning;
    public boolean needsRedraw;

    // frame indexes: the row is the animation step, the column is set by attach
    private int[][] frames = {

        {
            0,
            1,
            2,
            3,
            4
        },
        {
            5,
            6,
            7,
            8,
            9
        },
        {
            10,
            11,
            12,
            13,
            14
        }};

    // the X position on the screen
    private int x;
    // its Y position
    private int y;

    public FrameDropper() {
        count = 1;
    }

    final void init() {
        needsRedraw = true;
        speedX = 3;
        speedY = 2;
        frame = 0;
        respawning = false;

        // Three slots let each fill routine draw three spread values. init keeps the third column
        // and the second band's row.
        int[] slots = new int[3];
        count=1;
        xs = new int[count];
        ys = new int[count];

        xs[0] = xs[0] + 10;
        fillColumns(slots);
        xs[0] = slots[2];
        // recalculate the display X location
        x = xs[0];

        // With height 320 and a 20-pixel sharkImage, the second band is drawn from 300 to 620 and
        // negated. The sprite therefore begins 300 to 620 pixels above the top edge.
        fillRows(slots);
        ys[0] = slots[1];
        y = ys[0];
    }

    // attach a sprite and set the mode and the frame column
    public final void attach(Sprite sprite, int mode, int column) {
        // The second argument becomes mode and the third becomes the frame column. The column must
        // lie in 0 to 4, the length of each row of frames.
        this.sprite = sprite;
        this.mode = mode;
        this.column = column;
    }

    public final void paint(Graphics g) {
        // frame picks the row and column picks the column, so frame 1 with column 2 shows sprite frame 7.
        sprite.setFrame(frames[frame][column]);
        sprite.setPosition(x, y);
        sprite.paint(g);
    }

    final void update() {
        if(MelnoVio.MainCanvas.playing){
        
            // Only modes 2 and 0 animate and move sideways. Any other mode leaves x and frame
            // unchanged while the sprite still falls.
            if (mode == 2) {
                // frame wraps from 2 back to 0, matching the three rows of frames.
                frame = (frame + 1) % 3;
                if (x < 0) {
                    speedX = -speedX;
                }
                // One fifth of sharkImage's width stands in for the sprite width in the right-edge
                // test.
                if (x + MelnoVio.MainCanvas.sharkImage.getWidth() / 5 > width) {
                    speedX = -1 * speedX;
                }
                x += speedX;
            } else if (mode == 0) {
                frame = (frame + 1) % 3;
                if (x < 0) {
                    speedX = -speedX;
                }
                if (x + MelnoVio.MainCanvas.sharkImage.getWidth() / 5 > width) {
                    speedX = -1 * speedX;
                }
                x -= speedX;
            }
            y += speedY;
            // On respawn the row always comes from the first band. With height 320 and a 20-pixel
            // sharkImage, y lands between -300 and -1.
            if (y > height) {
                int[] slot = new int[1];
                respawning = false;
                fillRows(slot);
                ys[0] = slot[0];
                y = ys[0];
                fillColumns(slot);
                xs[0] = slot[0];
                x = xs[0];

                needsRedraw = true;

            }
        }
    }

    public final void start() {
        if (timer == null) {
            timer = new Timer();
            // The first run comes after 500 ms, then one every 70 ms. The null check keeps later
            // start calls from adding a second task.
            timer.schedule(new DropTask(this), 500L, timerPeriod);
        }
    }

    private void fillRows(int[] f) {
        int low = 1;
        // count is 1 in all code shown, so one band spans the full height.
        int band = height / count;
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
                // negated so the sprite starts above the top edge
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
            int candidate = randomInRange(0, width - MelnoVio.MainCanvas.sharkImage.getWidth() / 5);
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
        // Yields a value from a to b - 1. b must exceed a.
        return a + Math.abs(random.nextInt()) % (b - a);
    }
}
