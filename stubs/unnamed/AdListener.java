/*
 * Stand-in for the ad network's listener interface: no ad service is rebuilt here. It holds the one
 * callback the game's canvases answer when the loader has no ad for them.
 */
package unnamed;

public interface AdListener {

    // no ad came: fall back to the default ad picture and the studio link
    void resetAds();
}
