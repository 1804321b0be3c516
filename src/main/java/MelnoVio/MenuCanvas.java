/*
 * Main menu canvas that also hosts the help, about and disclaimer pages. currentState picks what
 * paint draws and where key and pointer events go, and the pages set it back to menuState
 * themselves. On the menu a cursor runs over 0 (top ad), 1 to 5 (Start, Disclaimer, Help, About,
 * Exit) and 6 (bottom ad), and OK acts on it. As an AdListener it keeps ad images and links in
 * static fields that the pages and AdLoadTask read, and a Timer repaints every 500 ms. Any canvas
 * size other than Screen's blocks input and shows a notice.
 */
package MelnoVio;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdLoader;

public final class MenuCanvas extends Canvas implements AdListener {

    /**
     * Page ids: 1 menu, 2 help, 3 about and 4 disclaimer.
     */
    int menuState = 1; // menu screen id
    private int helpState = 2;// help screen / screen id
    private int aboutState = 3;// about screen / screen id
    private int disclaimerState = 4; // disclaimer screen / screen id
    private Timer adTimer; // timer to load ads
    int currentState = menuState;//current state of menuscreen
    private int screenHeight = Screen.HEIGHT;
    private int screenWidth = Screen.WIDTH;
    private int itemHeight = 30;
    private int itemSpacing = 10;
    private int itemCount = 5;
    /**
     * Top y of the first item, chosen so the block of itemCount images and gaps is centered
     * vertically; the constructor recomputes it once image heights are known.
     */
    private int firstItemY = screenHeight / 2 - (itemHeight * itemCount + itemSpacing * (itemCount - 1)) / 2;
    /**
     * 0 is the top ad, 1..itemCount are the menu items and itemCount + 1 is the bottom ad; the
     * cursor starts on Start.
     */
    private int selectedIndex = 1; // position of the selected item
    private int maxIndex; // maximum index of menu items
    private int minIndex; // minmum index of menu items
    private boolean[] itemEnabled = {true, true};
    /**
     * Static ad state read by the page classes and refilled with defaults by AdLoadTask when an
     * image is null.
     */
    static String moreAppsUrl = ""; // ad link
    static String adUrl = "";
    static Image adImageTop = null;
    static Image adImageBottom = null;
    Image adDefaultImage;
    /**
     * Number of pixels by which the top ad strip moves up and the bottom strip moves down: 15 on
     * screens up to 240 tall, otherwise 0.
     */
    int topOffset = 0;
    private AdLoader adLoader = null;  // advertisement loader
    private Image menuImages[] = new Image[itemCount]; // array of menu images
    private Image selectedMenuImages[] = new Image[itemCount]; // array of selected menu images
    ApplicationMidlet midlet;
    private final HelpScreen helpScreen;
    private final AboutScreen aboutScreen;
    private final DisclaimerPage disclaimerScreen;
    private LoadingCanvas closingScreen;
    private boolean orientationOk;
    private Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    private String[][] menuLabels = {{"Start", "Disclaimer", "Help", "About", "Exit"}};
    private Image backgroundImage;

    public MenuCanvas(ApplicationMidlet midlet) {
        setFullScreenMode(true);
        // Short screens get no item gaps and a small font; for example, height 240 with 30-pixel
        // images starts the list at 120 - 150 / 2 = 45.
        if (screenHeight <= 240) {
            topOffset = 15;
            itemSpacing = 0;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
        } else {
            topOffset = 0;
            itemSpacing = 5;
            menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
        }
        orientationOk = true;
        closingScreen = new LoadingCanvas(midlet);
        this.midlet = midlet;
        helpScreen = new HelpScreen(this);
        aboutScreen = new AboutScreen(this);
        disclaimerScreen = new DisclaimerPage(this);
        adLoader = new AdLoader(this.midlet, Screen.AD_ID, getWidth(), getHeight(), this, "other", "false");
        adLoader.requestAds();
        // loadImages must run before the next lines, which copy adDefaultImage into the static ad
        // fields and read the menu image height.
        loadImages();
        adImageTop = adImageBottom = adDefaultImage;
        adUrl = "http://www.studio.example/";
        moreAppsUrl = "http://www.studio.example/";
        // Item height follows the scaled image, an eighth of screen height; for example, 40 on a
        // 320-pixel screen with gaps of 5 gives 5 * 40 + 4 * 5 = 220 and a first item at 160 - 110
        // = 50.
        itemHeight = menuImages[0].getHeight();
        firstItemY = screenHeight / 2 - (itemHeight * itemCount + itemSpacing * (itemCount - 1)) / 2;

        // AdLoadTask then repaints this canvas from the timer thread and requests ads again every
        // 25 runs.
        if (adTimer == null) {
            adTimer = new Timer();
            adTimer.schedule(new AdLoadTask(this), 5000, 500);
        }
        if (itemEnabled[0]) {
            minIndex = 0;
        } else {
            minIndex = 1;
        }
        // With both items enabled the range is 0 to itemCount + 1 (6), so up and down wrap through
        // both ad slots.
        if (itemEnabled[1]) {
            maxIndex = itemCount + 1;
        } else {
            maxIndex = itemCount;
        }
    }

    // requests new ads from the ad loader
    public final void refreshAd() {
        adLoader.requestAds();
    }

    // Sets the ad images and links received from the ad loader
    public final void setAdImages(Vector img) {
        adImageTop = (Image) img.elementAt(0);
        moreAppsUrl = (String) img.elementAt(1);
        adImageBottom = (Image) img.elementAt(0);
        adUrl = (String) img.elementAt(1);
        if (adImageTop == null) {
            adImageTop = adDefaultImage;
            moreAppsUrl = "http://www.studio.example/";
        }
        if (adImageBottom == null) {
            adImageBottom = adDefaultImage;
            adUrl = "http://www.studio.example/";
        }
    }

    public final void resetAds() {
        try {
            adImageBottom = adImageTop = adDefaultImage;
            moreAppsUrl = "http://www.studio.example/";
            adUrl = "http://www.studio.example/";
        } catch (Exception m) {
            m.printStackTrace();
        }
    }

    /**
     * Loads all application images, and initializes the items
     */
    private void loadImages() {
        try {
            // The ad image is scaled to full width and 50 pixels high, the strip height that paint
            // and the page hit tests assume.
            adDefaultImage = SplashCanvas.scaleImage(Image.createImage("/res/add.png"), screenWidth, 50);
            // Buttons are about 58% of screen width and an eighth of its height; all five slots
            // share one normal and one selected image and differ only by their labels.
            Image menuImage = SplashCanvas.scaleImage(Image.createImage("/res/menu/1.png"), (int) (0.5833333333333334 * screenWidth), (int) (0.125 * screenHeight));
            Image selectedMenuImage = SplashCanvas.scaleImage(Image.createImage("/res/menu/1s.png"), (int) (0.5833333333333334 * screenWidth), (int) (0.125 * screenHeight));

            for (int i = 0; i < itemCount; ++i) {
                System.out.println("Loading " + i);
                menuImages[i] = menuImage;
                selectedMenuImages[i] = selectedMenuImage;
            }
            backgroundImage = SplashCanvas.scaleImage(Image.createImage("/res/background.png"), screenWidth, screenHeight);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    public final void paint(Graphics graphics) {
        // The canvas size differs from the Screen constants, so a notice replaces everything and
        // input is ignored until sizeChanged sees the original size again.
        if (!orientationOk) {
            int w = getWidth();
            int h = getHeight();
            graphics.setColor(25, 25, 25);
            graphics.fillRect(0, 0, w, h);
            graphics.setColor(255, 255, 255);
            graphics.drawString("screen orientation change", w / 2, 55, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString("is not supported", w / 2, 75, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString("Please switch back to", w / 2, 95, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString("previous screen orientation", w / 2, 115, Graphics.TOP | Graphics.HCENTER);
            return;
        }
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        try {
            // A yellow bar marks a selected ad slot: index 0 draws a 2-pixel line at the top strip
            // edge and index itemCount + 1 fills a bar from the bottom strip edge.
            if (selectedIndex == 0) {
                graphics.setColor(246, 234, 46);
                graphics.fillRect(0, 50 - topOffset, adImageTop.getWidth(), 2);
            }
            if (selectedIndex == itemCount + 1) {
                graphics.setColor(246, 234, 46);
                graphics.fillRect(0, screenHeight - 50 - 2 + topOffset, adImageBottom.getWidth(), adImageBottom.getHeight());
            }
            // Ad images are anchored to the strip edges, bottom-aligned at 50 - topOffset and
            // top-aligned at screenHeight - 50 + topOffset, the same thresholds that
            // pointerPressed uses.
            graphics.drawImage(adImageBottom, 0, 50 - topOffset, Graphics.BOTTOM | Graphics.LEFT);
            graphics.drawImage(adImageTop, 0, screenHeight - 50 + topOffset, Graphics.TOP | Graphics.LEFT);
        } catch (Exception e) {
        }
        graphics.setClip(0, 0, screenWidth, screenHeight);
        // Set font color
        graphics.setColor(255, 255, 255);
        if (currentState == menuState) {
            // START AT THE FIRST MENU ITEM

            int y = firstItemY;
            for (int i = 0; i < itemCount; ++i) {
                // Item i is drawn selected when selectedIndex is i + 1, because index 0 is the top
                // ad.
                if (selectedIndex == i + 1) {
                    graphics.drawImage(selectedMenuImages[i], screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
                } else {
                    graphics.drawImage(menuImages[i], screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
                }
                graphics.setFont(menuFont);
                graphics.setColor(25, 25, 25);
                // The label is centered vertically on its button by taking half the image height
                // minus half the font height.
                graphics.drawString(menuLabels[0][i], screenWidth / 2, y + menuImages[0].getHeight() / 2 - menuFont.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
                y = (y + itemSpacing) + itemHeight;
            }
        } else if (currentState == helpState) {
            helpScreen.drawContent(graphics);
        } else if (currentState == aboutState) {
            aboutScreen.drawContent(graphics);
        } else if (currentState == disclaimerState) {
            disclaimerScreen.drawContent(graphics);
        }
    }

    public final void refresh() {
        repaint();
        serviceRepaints();
    }

    protected final void keyPressed(int keyCode) {
        if (orientationOk) {
            // KEY EVENTS ON MENU SCREEN
            if (currentState == menuState) {
                System.out.println("selectedMenu =" + selectedIndex);
                switch (keyCode) {
                    // KEY EVENTS ON MENU ITEMS
                    case -5:
                        // Indices 0 and 6 open the two static ad links; index 5 switches the
                        // display to a second LoadingCanvas started with false.
                        if (selectedIndex == 0) {
                            openAdLink();
                        } else if (selectedIndex == 1) {
                            midlet.showGame();
                        } else if (selectedIndex == 2) {
                            currentState = disclaimerState;
                        } else if (selectedIndex == 3) {
                            currentState = helpState;
                        } else if (selectedIndex == 4) {
                            currentState = aboutState;
                        } else if (selectedIndex == 5) {
                            closingScreen.startLoading(false);
                            Display.getDisplay(midlet).setCurrent(closingScreen);
                        } else if (selectedIndex == 6) {
                            openMoreApps();
                        }
                        break;

                    // -2 moves down and -1 moves up, wrapping between minIndex and maxIndex; for
                    // example, down from 6 returns to 0.
                    case -2:
                        selectedIndex++;
                        if (selectedIndex > maxIndex) {
                            selectedIndex = minIndex;
                        }
                        break;
                    case -1:
                        selectedIndex--;
                        if (selectedIndex < minIndex) {
                            selectedIndex = maxIndex;
                        }
                        break;
                }
            } // KEY EVENTS ON HELP,ABOUT AND DISCLAIMER SCREEN
            else if (currentState == helpState) {
                helpScreen.handleAction(keyCode);
            } else if (currentState == aboutState) {
                aboutScreen.handleAction(keyCode);
            } else if (currentState == disclaimerState) {
                disclaimerScreen.handleAction(keyCode);
            }
            // Repaints after each key, so a page chosen above appears at once.
            refresh();
        }
    }

    /**
     * if selected item is an add then open the add link
     */
    private void openAdLink() {
        try {
            midlet.platformRequest(adUrl);
        } catch (Exception e1) {
            System.out.println("Add");
        }
    }

    private void openMoreApps() {
        try {
            midlet.platformRequest(moreAppsUrl);
        } catch (Exception e1) {
            System.out.println("Add");
        }
    }

    protected final void pointerPressed(int x, int y) {
        if (orientationOk) {
            System.out.println("menu X = " + x + " y = " + y);

            // POINTER EVENTS ON MENU SCREEN
            if (currentState == menuState) {
                // PICK TOP AID ADS IS POINTER POS < 50 PX
                if (y < 50 - topOffset) {
                    System.out.println("Top ADS");
                    selectedIndex = 0;
                } // PICK BOTTOM AID ADS IS POINTER POS > SCREEN HEIGHT - 50PX
                else if (y >= screenHeight - 50 + topOffset) {
                    System.out.println("Bottum ADS");
                    selectedIndex = itemCount + 1;
                } // PICK MENU ITEM 
                else {
                    // The row is counted in whole item-plus-gap steps; with the first item at 50,
                    // height 40 and gap 5, y 140 gives 90 / 45 + 1 = 3 (Help). The tap then runs
                    // the OK action at once.
                    selectedIndex = (y - firstItemY) / (itemHeight + itemSpacing) + 1;
                    System.out.println("selectedMenu = " + selectedIndex);
                }
                keyPressed(-5);
            } // POINTER EVENTS ON HELP SCREEN
            else if (currentState == helpState) {
                if (y < 50) {
                    System.out.println("Top ADS");
                } else if (y >= helpScreen.screenHeight - 50) {
                    System.out.println("Bottum ADS");
                }
            } // POINTER EVENTS ON ABOUT SCREEN
            else if (currentState == aboutState) {
                // About-page taps only move its cursor here, to 0, 2 or 1 for the top strip,
                // bottom strip or link band; pointerReleased then runs AboutScreen.handlePointer,
                // which fires OK on that item.
                if (y < 50 - aboutScreen.canvas.topOffset) {
                    System.out.println("Top ADS");
                    aboutScreen.selectedItem = 0;
                } else if (y >= aboutScreen.screenHeight - 50) {
                    System.out.println("Bottum ADS");
                    aboutScreen.selectedItem = 2;
                } else if (y >= aboutScreen.screenHeight - 50 - (aboutScreen.font.getHeight() + 5) && y < aboutScreen.screenHeight - 50) {
                    System.out.println("HyperLink");
                    aboutScreen.selectedItem = 1;
                }
            } // POINTER EVENTS ON DISCLAIMER SCREEN
            else if (currentState == disclaimerState) {
                if (y < 50) {
                    System.out.println("Top ADS");
                } else if (y >= disclaimerScreen.screenHeight - 50) {
                    System.out.println("Bottum ADS");
                }
            }
            refresh();
        }
    }

    protected final void pointerReleased(int x, int y) {
        if (orientationOk) {
            // POINTER EVENTS ON HELP, ABOUT AND DISCLAIMER SCREEN
            if (currentState != menuState) {
                if (currentState == helpState) {
                    helpScreen.handlePointer(x, y);
                } else if (currentState == aboutState) {
                    aboutScreen.handlePointer(x, y);
                } else if (currentState == disclaimerState) {
                    disclaimerScreen.handlePointer(x, y);
                }
            }
            refresh();
        }
    }

    protected final void pointerDragged(int x, int y) {
        if (orientationOk) {
            refresh();
        }
    }

    protected final void sizeChanged(int w, int h) {

        // Only the size recorded in Screen counts as a valid orientation; any other width or
        // height clears the flag that paint and the input handlers check.
        if (w == Screen.WIDTH && h == Screen.HEIGHT) {
            orientationOk = true;
        } else {
            orientationOk = false;
        }
    }
}
