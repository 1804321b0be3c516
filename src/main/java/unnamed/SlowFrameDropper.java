/*
 * Moves one animated sprite down the screen. It steps sideways and animates only on every fifth
 * tick, so it drifts slowly while falling by speedY each tick. init places it above the top edge,
 * attach supplies the Sprite, mode and frame column, and start schedules a SlowDropTask on a
 * Timer. Array sizes come from the shared FrameDropper.count, while fillRows divides the height by
 * this class's own count.
 */
package unnamed;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class SlowFrameDropper {

    Sprite sprite;

    private int width = MelnoVio.Screen.width;
    private int height = MelnoVio.Screen.height;

    private Timer timer;

    private int[] xs;
    private int[] ys;
    private static int count = 1;   // number of bands used by fillRows

    private int speedX = 3;   // horizontal speed
    private int speedY = 2;
    private int timerPeriod = 70;

    private int frame;  // current frame
    private int mode;   // 1 adds speedX to x, 0 subtracts it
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

    // ticks counted before the next horizontal step
    private int tick;

    public SlowFrameDropper() {
        FrameDropper.count = 1;
    }

    final void init() {
        needsRedraw = true;
        speedX = 3;
        // speedY of 3 replaces the field default of 2, so the sprite falls 3 pixels every 70 ms
        // tick.
        speedY = 3;
        frame = 0;
        respawning = false;

        // Three slots let each fill routine draw three spread values. init keeps the third column
        // and the second band's row.
        int[] slots = new int[3];
        FrameDropper.count=1;
        xs = new int[FrameDropper.count];
        ys = new int[FrameDropper.count];

        xs[0] = xs[0] + 10;
        fillColumns(slots);
        xs[0] = slots[2];
        // recalculate the display X location
        x = xs[0];

        // With height 320 and a 20-pixel sharkImage, the second band spans 300 to 620 before
        // negation. y starts that far above the top.
        fillRows(slots);
        ys[0] = slots[1];
        y = ys[0];
    }

    // attach a sprite and set the mode and the frame column
    public final void attach(Sprite sprite, int mode, int column) {
        // The second argument becomes mode and the third picks column 0 to 4 of frames.
        this.sprite = sprite;
        this.mode = mode;
        this.column = column;
    }

    public final void paint(Graphics g) {
        // frame selects the row, so frame 2 with column 4 shows sprite frame 14.
        sprite.setFrame(frames[frame][column]);
        sprite.setPosition(x, y);
        sprite.paint(g);
    }

    final void update() {
        if(MelnoVio.MainCanvas.playing){
        
            // tick counts runs. On the fifth run the sprite animates and steps sideways, then tick
            // resets to 0, so with a 70 ms period it moves sideways every 350 ms.
            tick++;
            if (tick >= 5) {
                // Mode 1 adds speedX and mode 0 subtracts it. Any other mode skips both the
                // animation and the sideways step.
                if (mode == 1) {
                    frame = (frame + 1) % 3;
                    if (x < 0) {
                        speedX = -speedX;
                    }
                    // The right-edge test treats a fifth of sharkImage's width as the sprite width
                    // and flips speedX when x plus that width passes the screen width.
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
                tick = 0;
            }

            y += speedY;
            // Past the bottom, the sprite gets a row from the first band only, negated to sit
            // above the top, plus a new random column.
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
            // The first run comes after 500 ms, then one every timerPeriod ms. A second start call
            // does nothing.
            timer.schedule(new SlowDropTask(this), 500L, timerPeriod);
        }
    }

    private void fillRows(int[] f) {
        int low = 1;
        int band = height / count;
        int high = band - MelnoVio.MainCanvas.sharkImage.getHeight();
        int idx = 0;
        boolean next = true;
        boolean taken = false;
        while (next) {
            // The loop ends only when every slot is filled, so the drawn range must hold at least
            // f.length distinct values.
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
      // The result lies in a to b - 1. b must exceed a.
      return a + Math.abs(random.nextInt()) % (b - a);
  }
}
