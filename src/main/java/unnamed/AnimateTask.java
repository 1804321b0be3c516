/*
 * Timer callback that runs animate on its SpawnField owner each time it fires.
 */
package unnamed;

import java.util.TimerTask;

final class AnimateTask extends TimerTask {

  private SpawnField owner;

  public AnimateTask(SpawnField spawnField) {
    owner = spawnField;
  }

  public final void run() {
    owner.animate();
  }
}
