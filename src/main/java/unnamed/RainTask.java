/*
 * Timer callback that runs update on its SpriteRain owner each time it fires.
 */
package unnamed;

import java.util.TimerTask;

final class RainTask extends TimerTask {

  private SpriteRain owner;

  public RainTask(SpriteRain spriteRain) {
    owner = spriteRain;
  }

  public final void run() {
    owner.update();
  }
}
