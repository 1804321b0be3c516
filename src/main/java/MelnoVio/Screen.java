package MelnoVio;

/*
 * The phone's screen: the size SplashCanvas reads off its full-screen canvas, the 240x320 size the
 * layouts are written for, and the id the ad loader is asked with.
 */
public final class Screen {

    public static int width;
    public static int height;

    static final int WIDTH = 240;
    static final int HEIGHT = 320;

    static final String AD_ID = "gold-fish-adventure";
}
