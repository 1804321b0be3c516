/*
 * Timer callback that runs update on its SlowFrameDropper owner each time it fires.
 */
package unnamed;

import java.util.TimerTask;

final class SlowDropTask extends TimerTask {

  private SlowFrameDropper owner;

  public SlowDropTask(SlowFrameDropper slowFrameDropper) {
    owner = slowFrameDropper;
  }

  public final void run() {
    owner.update();
  }
}
