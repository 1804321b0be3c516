package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    private static final int SELECTED = 0xF6EA2E;
    private MenuCanvas menu;

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Before
    public void showMenu() throws Exception {
        Phone.midlet.showMenu();
        menu = (MenuCanvas) Phone.waitFor(MenuCanvas.class);
        menu.currentState = menu.menuState;
    }

    // selects the menu item at that index (1 Start ... 5 Exit) and opens it
    private void open(int index) {
        menu.pointerPressed(100, 10);
        for (int i = 0; i < index; i++) {
            menu.keyPressed(-2);
        }
        menu.keyPressed(-5);
    }

    private String lastLink() {
        return (String) Phone.links.lastElement();
    }

    // J2: up and down wrap over the two ad bars, fire opens the item
    @Test
    public void keysWrapOverTheAdBarsAndFireOpensTheItem() throws Exception {
        menu.pointerPressed(100, 10);
        assertEquals(MenuCanvas.adUrl, lastLink());
        assertEquals(SELECTED, Phone.pixel(menu, 5, 50));
        menu.keyPressed(-1);
        assertEquals(SELECTED, Phone.pixel(menu, 5, Screen.HEIGHT - 52));
        menu.keyPressed(-2);
        assertEquals(SELECTED, Phone.pixel(menu, 5, 50));
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertTrue(Phone.waitFor(MainCanvas.class) instanceof MainCanvas);
    }

    // J6: the disclaimer shows and the right soft key returns to the menu
    @Test
    public void disclaimerReturnsWithTheRightSoftKey() throws Exception {
        open(2);
        assertTrue(menu.currentState != menu.menuState);
        Phone.pixel(menu, 0, 0);
        menu.keyPressed(-7);
        assertEquals(menu.menuState, menu.currentState);
    }

    // J7, J9: help opens the ad link with fire and returns with the back picture
    @Test
    public void helpOpensTheAdAndReturnsWithTheBackPicture() throws Exception {
        open(3);
        Phone.pixel(menu, 0, 0);
        int before = Phone.links.size();
        menu.keyPressed(-5);
        assertEquals(before + 1, Phone.links.size());
        assertEquals(MenuCanvas.adUrl, lastLink());
        menu.pointerReleased(Screen.WIDTH - 2, Screen.HEIGHT - 2);
        assertEquals(menu.menuState, menu.currentState);
    }

    // J8: about moves its selection over the ad bars and opens the privacy policy
    @Test
    public void aboutOpensThePrivacyPolicy() throws Exception {
        open(4);
        menu.keyPressed(-2);
        menu.keyPressed(-2);
        assertEquals(SELECTED, Phone.pixel(menu, 5, 50));
        menu.keyPressed(-1);
        assertEquals(SELECTED, Phone.pixel(menu, 5, Screen.HEIGHT - 52));
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        assertEquals("http://www.studio.example/privacy-policy.html", lastLink());
        menu.keyPressed(-7);
        assertEquals(menu.menuState, menu.currentState);
    }

    // J9: the ad loader is asked again every 25 ticks; having no ad, the bars fall back
    @Test
    public void adsAreAskedForAgainEvery25Ticks() {
        AdLoadTask task = new AdLoadTask(menu);
        MenuCanvas.adImageTop = SplashCanvas.backImage;
        for (int i = 1; i < 25; i++) {
            task.run();
        }
        assertEquals(SplashCanvas.backImage, MenuCanvas.adImageTop);
        task.run();
        assertEquals(menu.adDefaultImage, MenuCanvas.adImageTop);
    }

    // J11: splash, menu and game show the notice while the size differs, and recover
    @Test
    public void sizeChangeShowsTheNoticeUntilTheSizeIsBack() throws Exception {
        SplashCanvas splash = (SplashCanvas) Phone.shown.elementAt(1);
        menu.sizeChanged(320, 240);
        splash.sizeChanged(320, 240);
        assertEquals(0x191919, Phone.pixel(menu, 0, 0));
        assertEquals(0x191919, Phone.pixel(splash, 0, 0));
        menu.keyPressed(-5);
        assertTrue(Phone.current() instanceof MenuCanvas);
        menu.sizeChanged(240, 320);
        assertTrue(Phone.pixel(menu, 0, 0) != 0x191919);

        Phone.midlet.showGame();
        MainCanvas game = (MainCanvas) Phone.waitFor(MainCanvas.class);
        game.sizeChanged(320, 240);
        assertEquals(0x191919, Phone.pixel(game, 0, 0));
        game.keyPressed(-7);
        assertTrue(Phone.current() instanceof MainCanvas);
        game.sizeChanged(240, 320);
        game.keyPressed(-7);
        assertTrue(Phone.waitFor(MenuCanvas.class) instanceof MenuCanvas);
    }

    // DisclaimerPage.wrapText: lines fit the width, '!' starts a line, a long word is split
    @Test
    public void wrapTextBreaksAtWordsAndMarks() {
        Font font = Font.getDefaultFont();
        String[] lines = DisclaimerPage.wrapText("one two three four five six seven eight nine ten!next "
            + "abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz", font, 100);
        assertTrue(lines.length > 4);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(lines[i], font.stringWidth(lines[i]) <= 100);
            joined.append(lines[i]).append('|');
        }
        assertTrue(joined.toString(), joined.toString().indexOf("ten|next") > 0);
        assertEquals("one two", DisclaimerPage.wrapText("one two", font, 100)[0]);
    }
}
