/*
 * Stand-in for the ad network's loader: no ad service is rebuilt here. It serves no ad, and each
 * request tells its listener so through resetAds, so the ad bars show the default picture and the
 * studio link.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class AdLoader {

    private AdListener listener;

    public AdLoader(MIDlet midlet, String adId, int width, int height, AdListener listener, String category, String testMode) {
        this.listener = listener;
    }

    public final void requestAds() {
        listener.resetAds();
    }
}
