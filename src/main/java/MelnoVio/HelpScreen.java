/*
 * Draws a scrolling text page between the two ad strips and handles keys and taps on it.
 * MenuCanvas keeps one instance for help and calls drawContent from paint, handleAction from
 * keyPressed and handlePointer from pointerReleased. The text is rewrapped to the screen width on
 * every paint and drawn inside a clip between the ad strips. While it overflows, it moves up 5
 * pixels per paint, so scroll speed follows how often the canvas repaints, such as the 500 ms
 * AdLoadTask refresh. OK and taps on either ad strip open the static ad link.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen {

    private MenuCanvas canvas;
    int screenHeight = Screen.HEIGHT;
    private int screenWidth = Screen.WIDTH;
    /**
     * Holds the top of the next line; after the draw loop it holds the bottom of the text, which
     * the scroll test uses.
     */
    private int y;
    private int scrollOffset = 0;
    private int j;
    private String txtHelp = "How to use application : !"
            + "1. Launch application by clicking the app ico n. !"
            + " 2. Select Start Game to begi n. !"
            + " 3. Press 2,4,6,8 or Up, Down, Left, Right to move the Gold Fis h !"
            + " 5. There are different types of sharks only those will kill yo u. !"
            + " 6. There are three types of points to take, only 5 red continous points can give a lif e ";
    private String[] strings;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    //CONSTRUCTOR
    public HelpScreen(MenuCanvas canvas) {
        this.canvas = canvas;
    }

    // a page laid out as help, showing another text
    HelpScreen(MenuCanvas canvas, String text) {
        this(canvas);
        txtHelp = text;
    }

    //GRAPHICS DRAWING HELP CONTENTS
    final void drawContent(Graphics graphics) {

        strings = DisclaimerPage.wrapText(txtHelp, font, screenWidth);
        y = 55;
        j = 0;

        //FONT AND COLORS ASSIGNING
        graphics.setFont(font);
        graphics.setColor(25, 25, 25);

        // The clip band starts at 55 - topOffset and leaves equal margins top and bottom, for
        // example 55 to 265 on a 320-pixel screen with no offset, so scrolled lines stay off the
        // ads.
        graphics.setClip(0, 55 - canvas.topOffset, screenWidth, screenHeight - 2 * (55 - canvas.topOffset));
        while (j < strings.length) {
            graphics.drawString(strings[j], 2, (y - scrollOffset), Graphics.TOP | Graphics.LEFT);
            y = y + font.getHeight();
            j++;
        }
        // scroll the text when it does not fit, restart at the end
        if (y > screenHeight - 50 + canvas.topOffset) {
            scrollOffset = scrollOffset + 5;
            if (y - scrollOffset < 55 - canvas.topOffset) {
                scrollOffset = 0;
                y = 55;
            }
        }

        // The full clip is restored so the separators and back image outside the text band still
        // draw.
        graphics.setClip(0, 0, screenWidth, screenHeight);
        try {
            //ad bar separators
            if (MenuCanvas.adImageTop != null) {
                graphics.setColor(246, 234, 46);
                graphics.fillRect(0, 50 - canvas.topOffset, screenWidth, 2);
            }
            if (MenuCanvas.adImageBottom != null) {
                graphics.setColor(0, 0, 0);
                graphics.fillRect(0, screenHeight - 50 + canvas.topOffset - 2, screenWidth, 2);
            }
        } catch (Exception e) {
        }

        //Back image
        graphics.drawImage(SplashCanvas.backImage, screenWidth - SplashCanvas.backImage.getWidth(), screenHeight - SplashCanvas.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    //KEY PRESSING
    protected final void handleAction(int keyCode) {

        switch (keyCode) {
            //BACK TO MENU
            case -7: {
                canvas.currentState = canvas.menuState;
                return;
            }
            //IGNORED
            case -6: {
                return;
            }
            //OK KEY//MIDDLE KEY
            case -5: {
                try {
                    canvas.midlet.platformRequest(MenuCanvas.adUrl);
                } catch (Exception e) {
                    System.out.println("Add");
                }
                break;
            }
            //DOWN KEY
            case -2: {
                return;
            }
            //UP KEY
            case -1: {
                return;
            }
        }
    }

    //POINTER PRESSING
    protected final void handlePointer(int x, int y) {
        // bottom ad bar
        if ((x > 0 && x < screenWidth && y > screenHeight - 50 && y < screenHeight - SplashCanvas.backImage.getHeight()) || (x > 0 && x < screenWidth - SplashCanvas.backImage.getWidth() && y > screenHeight - 50 && y < screenHeight)) {
            handleAction(-5);

        } else if ((x > 0 && x < screenWidth && y > 0 && y < 50)) {
            handleAction(-5);
        } else if (x > screenWidth - SplashCanvas.backImage.getWidth() && y > screenHeight - SplashCanvas.backImage.getHeight()) {
            canvas.currentState = canvas.menuState;
        }
    }
}
