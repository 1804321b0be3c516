/*
 * Timer callback that runs update on its SpawnField owner each time it fires.
 */
package unnamed;

import java.util.TimerTask;

final class SpawnTask extends TimerTask {

  private SpawnField owner;

  public SpawnTask(SpawnField spawnField) {
    owner = spawnField;
  }

  public final void run() {
    owner.update();
  }
}
