/*
 * Timer callback that runs update on its DropSprite owner each time it fires.
 */
package unnamed;

import java.util.TimerTask;

final class SpriteTask extends TimerTask {

  private DropSprite owner;

  public SpriteTask(DropSprite dropSprite) {
    owner = dropSprite;
  }

  public final void run() {
    owner.update();
  }
}
