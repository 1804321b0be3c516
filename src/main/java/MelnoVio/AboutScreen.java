/*
 * Draws the About page inside MenuCanvas and turns keys and taps into actions. A cursor runs over
 * three items, 0 for the top ad, 1 for the privacy policy link and 2 for the bottom ad, and it
 * picks which URL the OK key (-5) opens through the MIDlet's platformRequest. MenuCanvas calls
 * drawContent from paint, handleAction from keyPressed and handlePointer from pointerReleased. Its
 * pointerPressed sets selectedItem first, so a tap picks the item and then fires -5. Ad images and
 * links are static MenuCanvas fields, and canvas.topOffset shifts the layout on short screens.
 */
package MelnoVio;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 * About screen: game info, privacy policy link and ad bars.
 */
public final class AboutScreen {

    public MenuCanvas canvas;
    // mobile device screen height
    int screenHeight = Screen.HEIGHT;
    // mobile device screen width
    private int screenWidth = Screen.WIDTH;
    /**
     * Also read by MenuCanvas.pointerPressed, which uses its height to find the privacy link band.
     */
    Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    /**
     * Cursor index: 0 is the top ad, 1 is the privacy link and lastItem + 1 (2) is the bottom ad;
     * it starts on the link.
     */
    int selectedItem = 1;
    private int lastItem = 1;
    private int maxItem;
    private int minItem;
    private boolean[] itemEnabled = {true, true};

    /*
     * Sets the range of selectable items
     */
    public AboutScreen(MenuCanvas canvas) {
        this.canvas = canvas;
        // With both itemEnabled entries true the range is 0..2; clearing the first drops the top
        // ad from the cycle and clearing the second drops the bottom ad.
        if (itemEnabled[0]) {
            minItem = 0;
        } else {
            minItem = 1;
        }
        if (itemEnabled[1]) {
            maxItem = lastItem + 1;
        } else {
            maxItem = lastItem;
        }
    }

    final void drawContent(Graphics graphics) {
        graphics.setColor(25, 25, 25);
        graphics.setFont(font);
        // Title rows step by font height plus 5 pixels from y 55, moved up by topOffset; for
        // example, a font height of 13 gives rows at 55, 73, 91, 109 and 127 when topOffset is 0.
        graphics.drawString("Gold Fish", screenWidth / 2, 55 - canvas.topOffset, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("Adventure", screenWidth / 2, 55 + font.getHeight() + 5 - canvas.topOffset, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("Version: 1.0.0", screenWidth / 2, 55 + 2 * (font.getHeight() + 5) - canvas.topOffset, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("Developed By:", screenWidth / 2, 55 + 3 * (font.getHeight() + 5) - canvas.topOffset, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("Pond Studio", screenWidth / 2, 55 + 4 * (font.getHeight() + 5) - canvas.topOffset, Graphics.TOP | Graphics.HCENTER);

        graphics.setColor(255, 255, 255);
        // The link sits one text row above the bottom 50-pixel ad strip, the same band that
        // handlePointer and MenuCanvas.pointerPressed test.
        graphics.drawString("Read Privacy policy", screenWidth / 2, screenHeight - 50 - (font.getHeight() + 5) + canvas.topOffset, Graphics.TOP | Graphics.HCENTER);
        drawBackButton(graphics);

        try {
            // Marks the selection with a yellow 2-pixel bar under the top ad or over the bottom
            // ad, and otherwise with an underline below the link in the current white; if the
            // selected slot's image is null, the underline is drawn instead.
            if (MenuCanvas.adImageTop != null && selectedItem == 0) {
                graphics.setColor(246, 234, 46);
                graphics.fillRect(0, 50 - canvas.topOffset, screenWidth, 2);
            } else if (MenuCanvas.adImageBottom != null && selectedItem == lastItem + 1) {
                graphics.setColor(246, 234, 46);
                graphics.fillRect(0, screenHeight - 50 - 2 + canvas.topOffset, screenWidth, 2);
            } else {
                graphics.fillRect(screenWidth / 2 - font.stringWidth("Read Privacy policy") / 2, screenHeight - 50 - 5 + canvas.topOffset, font.stringWidth("Read Privacy policy"), 2);
            }
        } catch (Exception e) {
        }

        drawBackButton(graphics);
    }

    private void drawBackButton(Graphics graphics) {
        graphics.drawImage(SplashCanvas.backImage, screenWidth - (SplashCanvas.backImage.getWidth()), screenHeight - SplashCanvas.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    protected final void handleAction(int keyCode) {
        switch (keyCode) {
            // back to the menu screen
            case -7: {
                canvas.currentState = canvas.menuState;
                return;
            }// ignored
            case -6: {
                return;
            }
            // Open browser with applicable url
            case -5: {
                // The cursor picks the link: 0 opens the static more-apps link, 1 opens the fixed
                // privacy page and 2 opens the ad link; platformRequest failures are only printed.
                if (selectedItem == 0) {
                    try {
                        canvas.midlet.platformRequest(MenuCanvas.moreAppsUrl);
                    } catch (Exception e) {
                        System.out.println("Add");
                    }
                } else if (selectedItem == 1) {
                    try {
                        canvas.midlet.platformRequest("http://www.studio.example/privacy-policy.html");
                    } catch (Exception e) {
                        System.out.println("Add");
                    }
                } else if (selectedItem == lastItem + 1) {
                    try {
                        canvas.midlet.platformRequest(MenuCanvas.adUrl);
                    } catch (Exception e) {
                        System.out.println("Add");
                    }
                }
                break;
            }// move selected item down
            case -2: {
                // Down wraps from maxItem to minItem (2 to 0) and up wraps the other way, which
                // keeps the cursor inside minItem..maxItem.
                selectedItem++;
                if (selectedItem > maxItem) {
                    selectedItem = minItem;
                }
                return;
            }// move selected item up
            case -1: {
                selectedItem--;
                if (selectedItem < minItem) {
                    selectedItem = maxItem;
                }
                return;
            }
        }
    }

    protected final void handlePointer(int x, int y) {
        // bottom ad bar
        if ((x > 0 && x < screenWidth && y > screenHeight - 50 && y < screenHeight - SplashCanvas.backImage.getHeight()) || (x > 0 && x < screenWidth - SplashCanvas.backImage.getWidth() && y > screenHeight - 50 && y < screenHeight)) {
            // This branch is reached for taps in the bottom 50-pixel strip outside the back-button
            // corner; it fires OK with the item that pointerPressed selected, 2 for this strip.
            handleAction(-5);

        } else if (y >= screenHeight - 50 - (font.getHeight() + 5) && y < screenHeight - 50) {
            // The privacy link band is one font row plus 5 pixels tall, just above the bottom
            // strip.
            handleAction(-5);
        } else if (x > 0 && x < screenWidth && y > 0 && y < 50) {
            handleAction(-5);
        } else if (x > screenWidth - SplashCanvas.backImage.getWidth() && y > screenHeight - SplashCanvas.backImage.getHeight()) {
            // The back image's corner, which the bottom-strip test excludes, returns to the menu
            // state without opening a link.
            canvas.currentState = canvas.menuState;
        }
    }
}
