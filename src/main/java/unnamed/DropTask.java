/*
 * Timer callback that runs update on its FrameDropper owner each time it fires.
 */
package unnamed;

import java.util.TimerTask;

final class DropTask extends TimerTask {

  private FrameDropper owner;

  public DropTask(FrameDropper frameDropper) {
    owner = frameDropper;
  }

  public final void run() {
    owner.update();
  }
}
