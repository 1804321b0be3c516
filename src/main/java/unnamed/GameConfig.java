/*
 * Game settings shared by the movers: dropCount is the number of coin drops DropSprite keeps.
 */
package unnamed;

public final class GameConfig {

    // DropSprite paints entry 0 alone
    static int dropCount = 1;
}
