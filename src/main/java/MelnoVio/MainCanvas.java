/*
 * Runs the in-game screen of a MIDP game: the constructor loads images and sounds scaled from the
 * fixed screen size, and startGame resets the game and starts a repeating ScreenTimerTask. paint
 * draws the stage, the world, the score and lives, the four touch pads, the ad bands and the back
 * and pause buttons for whichever of the two states is active. Key and touch input either set the
 * static Controls press flags, pause, exit, or follow an ad link. The static flags playing,
 * showReady and gameOver, and the static score, are shared with other classes and drive what paint
 * shows. onGameOver records the best score, and showScorePage then switches drawing and input over
 * to the ScorePage.
 */
package MelnoVio;

import java.io.IOException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import unnamed.AdListener;
import unnamed.Controls;
import unnamed.GameLogic;
import unnamed.Stage;

public final class MainCanvas extends Canvas implements AdListener
{
    /**
     * Bold monospace font used for the SCORE and LIFE text; its height also sets the left margin
     * of that text.
     */
    private static Font font = Font.getFont(Font.FACE_MONOSPACE,
        Font.STYLE_BOLD,
        Font.SIZE_MEDIUM);
    /**
     * Raw text of the stored best score, read again on each startGame.
     */
    private String maxScoreText = "";
    /**
     * Screen size is captured once from Screen, so all layout assumes those dimensions; a resize
     * is only detected by sizeChanged.
     */
    private int screenHeight = Screen.height;
    private int screenWidth = Screen.width;
    /**
     * The playState and scoreState codes select which branch paint, keyPressed and pointerPressed
     * take through state.
     */
    private int playState = 1;
    private int scoreState = 2;
    private int state = playState;
    /**
     * Focus rows run top to bottom: 0 is the top ad band, playRow is the game, and playRow + 1 is
     * the bottom ad band.
     */
    private int playRow = 1;
    /**
     * Directional input reaches Controls only while this is 1, and leaving row 1 with the keys
     * stops play and music.
     */
    int selectedRow = 1;
    /**
     * Bounds for wrapping selectedRow. The constructor derives them from rowEnabled, so with both
     * rows enabled they are 0 and 2.
     */
    private int minRow;
    private int maxRow;
    /**
     * Index 0 enables the top ad band and index 1 the bottom one, for both focus wrapping and
     * drawing.
     */
    private static boolean[] rowEnabled = new boolean[] { true, true };
    /**
     * Cleared when the canvas size differs from the captured size. While false, paint shows only a
     * warning and key and pointer presses are ignored.
     */
    private boolean orientationOk = true;
    /**
     * Static so that other classes can read and change the overlay state; paint picks the ready,
     * pause or game-over overlay from these three flags.
     */
    static boolean showReady = true;
    static boolean gameOver = false;
    public static boolean playing = false;
    private Image background;
    private Image adDefaultImage;
    private static Image readyImage;
    private static Image gameOverImage;
    private static Image controlImage;
    private static Image controlPressedImage;
    private static Image pauseImage;
    public static Image fishImage;
    public static Image bgImage;
    private static Image blastImage;
    public static Image sharkImage;
    public static Image rainImage;
    public static Image birdImage;
    private Sprite fishSprite;
    private Sprite controlSprite;
    private Sprite controlPressedSprite;
    /**
     * Extra pixels by which the top and bottom ad bands shrink on screens 320 pixels tall or less.
     */
    public static int hudOffset = 0;
    /**
     * Kept as a double but shown and stored truncated to int.
     */
    public static double score = 0.0D;
    public static double bestScore = 0.0D;
    private Timer timer;
    private ApplicationMidlet midlet;
    private ScorePage scorePage;
    private GameLogic world;
    private Stage stage;
    private int shortSide = 0;
    private int longSide = 0;
    /**
     * Milliseconds between ScreenTimerTask runs.
     */
    static int tickPeriod = 100;
    private Player bgMusic;
    private Player gameOverSound;
    public static Image coin1Image;
    public static Image pointsImage;
    public static Image coinImage;
    public static Image refreshImage;
    public static Image musicImage;
    /**
     * Set only by togglePause, and decides whether paint shows the resume or the pause button.
     */
    private boolean paused;

    protected final void sizeChanged(int w, int h)
    {
        // Compares against the size captured at construction, so returning to the original size
        // sets the flag back to true.
        if ((w != Screen.width) || (h != Screen.height))
            this.orientationOk = false;
        else
            this.orientationOk = true;
    }

    public MainCanvas(ApplicationMidlet m)
    {
        // Full-screen mode must be set before layout so the whole Screen area is usable.
        setFullScreenMode(true);

        if (this.screenHeight <= 320)
            hudOffset = 15;
        else
            hudOffset = 0;

        // shortSide and longSide make the sprite sizes independent of orientation. For example,
        // 240x320 gives 240 and 320, and so does 320x240.
        if (this.screenWidth < this.screenHeight)
        {
            shortSide = this.screenWidth;
            longSide = this.screenHeight;
        }
        else
        {
            shortSide = this.screenHeight;
            longSide = this.screenWidth;
        }

        this.midlet = m;
        this.scorePage = new ScorePage(this, this.midlet);
        this.world = new GameLogic(this);
        this.stage = new Stage();

        // Each image load has its own empty catch, so a missing resource leaves only that image
        // null and loading goes on.
        try
        {
            bgImage = SplashCanvas.scaleImage(Image.createImage("/res/item/background/bg.png"), this.screenWidth, this.screenHeight);
        }
        catch (Exception ex)
        {
        }

        try
        {
            // Ready, game-over and pause overlays share one size: 0.8333 of the width by a quarter
            // of the height, for example 200x80 on a 240x320 screen.
            readyImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorator/ready.png"), (int)(0.8333333333333334D * this.screenWidth), (int)(0.25D * this.screenHeight));
        }
        catch (Exception ex)
        {
        }

        try
        {
            gameOverImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorator/gameover.png"), (int)(0.8333333333333334D * this.screenWidth), (int)(0.25D * this.screenHeight));
        }
        catch (Exception ex)
        {
        }

        try
        {
            pauseImage = SplashCanvas.scaleImage(Image.createImage("/res/item/decorator/pause.png"), (int)(0.8333333333333334D * this.screenWidth), (int)(0.25D * this.screenHeight));
        }
        catch (Exception ex)
        {
        }

        try
        {
            // Fallback ad banner, full width and 50 pixels tall to match the ad bands used in
            // paint.
            this.adDefaultImage = SplashCanvas.scaleImage(Image.createImage("/res/add.png"), this.screenWidth, 50);
        }
        catch (Exception ex)
        {
        }

        try
        {
            this.background = SplashCanvas.scaleImage(Image.createImage("/res/background.png"), this.screenWidth, this.screenHeight);
        }
        catch (Exception ex)
        {
        }

        try
        {
            blastImage = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/blast.png"), (int)(0.20833333333333337D * this.shortSide), (int)(0.15625D * this.longSide));
        }
        catch (Exception ex)
        {
        }

        try
        {
            refreshImage = SplashCanvas.scaleImage(Image.createImage("/res/refresh.png"), (int)(this.screenWidth * 0.3333333D), (int)(this.screenHeight * 0.25D));
            musicImage = SplashCanvas.scaleImage(Image.createImage("/res/images.png"), (int)(this.screenWidth * 0.3333333D), (int)(this.screenHeight * 0.25D));
        }
        catch (Exception ex)
        {
        }

        // Sprite images must be loaded before the Sprite objects below are cut from them. The fish
        // sheet is split into 4 columns by 3 rows and the control sheet into 5 frames.
        loadFishImage();
        loadSharkImage();
        loadRainImage();
        loadBirdImage();
        loadCoinImages();
        loadControlImages();
        loadSounds();
        this.fishSprite = new Sprite(fishImage, fishImage.getWidth() / 4, fishImage.getHeight() / 3);
        // The fish sprite is handed to the world once here; startGame later resets the world but
        // does not add it again.
        this.world.addSprite(this.fishSprite);
        this.controlSprite = new Sprite(controlImage, controlImage.getWidth() / 5, controlImage.getHeight());
        this.controlPressedSprite = new Sprite(controlPressedImage, controlPressedImage.getWidth() / 5, controlPressedImage.getHeight());
        this.stage.reset();
        this.orientationOk = true;

        // With rowEnabled as initialized, minRow becomes 0 and maxRow becomes playRow + 1 = 2.
        if (rowEnabled[0])
            this.minRow = 0;
        else
            this.minRow = 1;

        if (rowEnabled[1])
            this.maxRow = (this.playRow + 1);
        else
            this.maxRow = this.playRow;
    }

    /**
     * Called for each new round, including a restart from the score page. It shows the ready
     * overlay with play stopped until input sets playing.
     */
    final void startGame()
    {
        playing = false;
        this.paused = false;
        this.state = this.playState;
        gameOver = false;
        showReady = true;
        this.selectedRow = 1;
        // An empty stored value means no best score yet. A value that fails to parse leaves
        // bestScore as it was.
        this.maxScoreText = Storage.read("MAXscore");
        if (this.maxScoreText.length() == 0)
            bestScore = 0.0D;
        else
            try
            {
                bestScore = Integer.parseInt(this.maxScoreText);
            }
            catch (Exception ex)
            {
            }
        // Each round starts with a score of 5.
        score = 5.0D;
        this.world.reset();
        this.stage.start();
        this.stage.spawn();

        // The timer is created only once; later calls keep the running task instead of stacking
        // another one.
        if (this.timer == null)
        {
            this.timer = new Timer();
            // First run after 1 ms, then every tickPeriod (100 ms).
            this.timer.schedule(new ScreenTimerTask(this), 1L, tickPeriod);
        }
    }

    /**
     * When the canvas is hidden, the music stops and play halts, so returning needs input to
     * resume.
     */
    protected final void hideNotify() {
        super.hideNotify();
        stopMusic();
        playing = false;
    }

    /**
     * Creates both WAV players and brings each through realize and then prefetch, which lets a
     * later start begin with less delay.
     */
    private void loadSounds()
    {
        try
        {
            this.bgMusic = Manager.createPlayer(getClass().getResourceAsStream("/sound/bgMusic_.wav"), "audio/x-wav");
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        catch (MediaException ex)
        {
            ex.printStackTrace();
        }

        // A loop count of -1 repeats the background music until it is stopped.
        this.bgMusic.setLoopCount(-1);
        try
        {
            this.bgMusic.realize();
        }
        catch (MediaException ex)
        {
            ex.printStackTrace();
        }
        try
        {
            this.bgMusic.prefetch();
        }
        catch (MediaException ex)
        {
            ex.printStackTrace();
        }
        try
        {
            this.gameOverSound = Manager.createPlayer(getClass().getResourceAsStream("/sound/gameOver.wav"), "audio/x-wav");
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        catch (MediaException ex)
        {
            ex.printStackTrace();
        }

        // The game-over sound plays once per start.
        this.gameOverSound.setLoopCount(1);
        try
        {
            this.gameOverSound.realize();
        }
        catch (MediaException ex)
        {
            ex.printStackTrace();
        }
        try
        {
            this.gameOverSound.prefetch();
        }
        catch (MediaException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Called on every play-resuming input, so start may run while the music is already playing.
     */
    public final void startMusic() {
        try {
            this.bgMusic.start();
        }
        catch (MediaException e)
        {
            e.printStackTrace();
        }
    }

    public final void stopMusic() {
        try {
            this.bgMusic.stop();
        }
        catch (MediaException e)
        {
            e.printStackTrace();
        }
    }

    private void loadBirdImage()
    {
        try
        {
            // Rounds the bird size down to a multiple of 3. For example, shortSide 240 gives 10,
            // then 9, and the image is scaled to 9x27.
            int birdHeight = (int)(this.shortSide * 0.041666666666666664D);

            if (birdHeight % 3 != 0)
            {
                birdHeight -= birdHeight % 3;
            }
            birdImage = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/bird.png"), birdHeight, 3 * birdHeight);
        }
        catch (Exception ex)
        {
        }
    }

    private void loadFishImage()  {
        try  {
            // Sheet size is one frame size times 4 columns and 3 rows, then rounded down so that
            // the 4x3 split in the constructor divides it exactly. For example, with shortSide 240
            // and longSide 320 the frame is 64x35 and the sheet is 256x105.
            int fishWidth = (int)(this.shortSide * 0.2708333D);
            int fishHeight = (int)(this.longSide * 0.109375D);
            fishWidth <<= 2;
            fishHeight *= 3;
            if (fishWidth % 4 != 0) {
                fishWidth -= fishWidth % 4;
            }
            if (fishHeight % 3 != 0)
            {
                fishHeight -= fishHeight % 3;
            }
            fishImage = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/ship.png"), fishWidth, fishHeight);
        }
        catch (Exception ex)
        {
        }
    }

    private void loadRainImage() {
        try  {
            // Rain strip is 5 squares side by side. For example, shortSide 240 gives 15, so the
            // image is 75x15.
            int imageWidth = (int)(this.shortSide * 0.125D / 2.0D);
            rainImage = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/S.png"), 5 * imageWidth, imageWidth);
        }
        catch (Exception ex)
        {
        }
    }

    private void loadCoinImages()
    {
        try
        {
            // Width is 8 frames of about 0.079 of shortSide each. For example, 240 gives 18, so
            // 144 wide, and longSide 320 gives 20 high. The multiply by 8 already makes the width
            // divisible by 8.
            int imageWidth = (int)(this.shortSide * 0.07916666D);
            int imageHeight = (int)(this.longSide * 0.0625D);

            imageWidth <<= 3;

            if (imageWidth % 8 != 0)
            {
                imageWidth -= imageWidth % 8;
            }
            
            coin1Image = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/coin1.png"), imageWidth, imageHeight);
            pointsImage = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/points.png"), imageWidth, imageHeight);
            coinImage = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/coin.png"), imageWidth, imageHeight);
        }
        catch (Exception ex)
        {
        }
    }

    private void loadSharkImage() {
        try
        {
            // Sheet is 5 frames across and 3 down. For example, 240x320 gives a frame of 34x45 and
            // a sheet of 170x135. The remainder checks can never trigger after the multiplies.
            int sharkWidth = (int)(this.shortSide * 0.14166666666666666D);
            int sharkHeight = (int)(this.longSide * 0.140625D);

            sharkWidth *= 5;
            sharkHeight *= 3;
            if (sharkWidth % 5 != 0)
            {
                sharkWidth -= sharkWidth % 5;
            }
            if (sharkHeight % 3 != 0)
            {
                sharkHeight -= sharkHeight % 3;
            }
            sharkImage = SplashCanvas.scaleImage(Image.createImage("/res/item/gameObjects/H.png"), sharkWidth, sharkHeight);
        }
        catch (Exception ex)
        {
        }
    }

    private void loadControlImages()
    {
        try {
            // Square pad frames of an eighth of shortSide, 5 side by side. For example, 240 gives
            // 30x30 frames and a 150x30 sheet.
            int imageWidth = (int)(this.shortSide * 0.125D);

            int imageHeight = imageWidth;
            imageWidth *= 5;
            controlImage = SplashCanvas.scaleImage(Image.createImage("/res/item/controls/control.png"), imageWidth, imageHeight);
            controlPressedImage = SplashCanvas.scaleImage(Image.createImage("/res/item/controls/control_pressed.png"), imageWidth, imageHeight);
        }
        catch (Exception ex)
        {
        }
    }

    public final void paint(Graphics g)
    {
        // While the size differs from the captured one, playing is forced off each frame, so the
        // game stays stopped until the orientation is restored.
        if (!this.orientationOk)
        {
            playing = false;
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", getWidth() / 2, 55, Graphics.TOP | Graphics.HCENTER);
            g.drawString("is not supported", getWidth() / 2, 75, Graphics.TOP | Graphics.HCENTER);
            g.drawString("Please switch back to", getWidth() / 2, 95, Graphics.TOP | Graphics.HCENTER);
            g.drawString("previous screen orientation", getWidth() / 2, 115, Graphics.TOP | Graphics.HCENTER);
        }
        else
        {
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            g.drawImage(this.background, this.screenWidth / 2, this.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

            // Clip to the captured screen size, so nothing draws outside the layout area.
            g.setClip(0, 0, this.screenWidth, this.screenHeight);
            g.setColor(255, 255, 255);

            // Draw order is stage, then world, then HUD text, then overlays, then pads, so that
            // later layers appear on top.
            if (this.state == this.playState)  {
                this.stage.draw(g);
                this.world.draw(g);

                int sp = font.getHeight();
                g.setFont(font);
                g.setColor(25, 25, 25);

                // HUD text sits at font height plus 50, less hudOffset, which places it just below
                // the top ad band.
                g.drawString("SCORE :" + (int) score, sp, font.getHeight() + 50 - hudOffset, Graphics.TOP | Graphics.LEFT);
                g.drawString("LIFE :" + this.world.lives, this.screenWidth - sp * 4, font.getHeight() + 50 - hudOffset, Graphics.TOP | Graphics.LEFT);

                // showReady wins over everything. The pause overlay appears only when neither
                // ready nor game over is set and play is stopped. Game over also draws the blast
                // at the position stored in Controls.
                if (showReady)
                    g.drawImage(readyImage, this.screenWidth / 2, this.screenHeight / 2 - gameOverImage.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                else if ((!showReady) && (!playing) && (!gameOver))
                    g.drawImage(pauseImage, this.screenWidth / 2, this.screenHeight / 2 - pauseImage.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                else if (gameOver)  {
                    g.drawImage(blastImage, Controls.blastX, Controls.blastY, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(gameOverImage, this.screenWidth / 2, this.screenHeight / 2 - gameOverImage.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
                }

                // Worked layout for a 240x320 screen: hudOffset is 15 and the pad is 30 high, so
                // the bottom pads land at y 285 - 30 - 15 = 240. The upper pads land at 285 - 60 -
                // 15 - 15 - 60 = 135.
                int ph = 2 * controlImage.getHeight();

                int hy = controlImage.getHeight() / 2;

                int y = this.screenHeight - 50 + hudOffset - controlImage.getHeight() - hy;
                int x;
                // One sprite of each kind is repositioned and repainted for every pad. Frame 1 is
                // bottom left, 2 bottom right, 4 top left and 3 top right, and the pressed sheet
                // is used while that Controls flag is set.
                if (Controls.bottomLeftPressed)
                {
                    this.controlPressedSprite.setFrame(1);
                    x = 0;
                    this.controlPressedSprite.setPosition(x, y);
                    this.controlPressedSprite.paint(g);
                }
                else
                {
                    this.controlSprite.setFrame(1);
                    x = 0;
                    this.controlSprite.setPosition(x, y);
                    this.controlSprite.paint(g);
                }
                x = this.screenWidth - controlImage.getWidth() / 5;
                if (Controls.bottomRightPressed)
                {
                    this.controlPressedSprite.setFrame(2);
                    this.controlPressedSprite.setPosition(x, y);
                    this.controlPressedSprite.paint(g);
                }
                else
                {
                    this.controlSprite.setFrame(2);
                    this.controlSprite.setPosition(x, y);
                    this.controlSprite.paint(g);
                }
                y = this.screenHeight - 50 + hudOffset - 2 * controlImage.getHeight() - controlImage.getHeight() / 2 - hy;

                if (Controls.topLeftPressed)
                {
                    this.controlPressedSprite.setFrame(4);
                    this.controlPressedSprite.setPosition(0, y - ph);
                    this.controlPressedSprite.paint(g);
                }
                else
                {
                    this.controlSprite.setFrame(4);
                    this.controlSprite.setPosition(0, y - ph);
                    this.controlSprite.paint(g);
                }
                x = this.screenWidth - controlImage.getWidth() / 5;
                y = this.screenHeight - 50 + hudOffset - 2 * controlImage.getHeight() - controlImage.getHeight() / 2 - hy;

                if (Controls.topRightPressed)
                {
                    this.controlPressedSprite.setFrame(3);
                    this.controlPressedSprite.setPosition(x, y - ph);
                    this.controlPressedSprite.paint(g);
                }
                else
                {
                    this.controlSprite.setFrame(3);
                    this.controlSprite.setPosition(x, y - ph);
                    this.controlSprite.paint(g);
                }
                g.setColor(255, 255, 255);
            }

            else if (this.state == this.scoreState) {
                this.scorePage.drawScores(g);
            }

            // Ad drawing is wrapped so that a null ad image, before setAdData or resetAds has run,
            // does not stop the frame.
            try
            {
                // A yellow bar marks the focused ad row: a 2-pixel strip at the top band edge for
                // row 0, and a full-banner fill behind the bottom band for row 2.
                if (this.selectedRow == 0)
                {
                    g.setColor(246, 234, 46);

                    g.fillRect(0, 50 - hudOffset, MenuCanvas.adImageTop.getWidth(), 2);
                }
                if (this.selectedRow == this.playRow + 1)
                {
                    g.setColor(246, 234, 46);

                    g.fillRect(0, this.screenHeight - 50 - 2 + hudOffset, MenuCanvas.adImageBottom.getWidth(), MenuCanvas.adImageBottom.getHeight());
                }
                // The top band image is anchored by its bottom edge at 50 - hudOffset, and the
                // bottom band starts at screenHeight - 50 + hudOffset, so both bands lose
                // hudOffset pixels on small screens.
                if (rowEnabled[0])
                    g.drawImage(MenuCanvas.adImageBottom, 0, 50 - hudOffset, Graphics.BOTTOM | Graphics.LEFT);

                if (rowEnabled[1])
                    g.drawImage(MenuCanvas.adImageTop, 0, this.screenHeight - 50 + hudOffset, Graphics.TOP | Graphics.LEFT);

            }
            catch (Exception ex)
            {
            }

            if (this.state == this.playState)
                g.drawImage(SplashCanvas.backImage, this.screenWidth - SplashCanvas.backImage.getWidth(), this.screenHeight - SplashCanvas.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);

            // Back sits in the bottom-right corner and pause or resume in the bottom-left, drawn
            // only in play state. These are the same corners that pointerPressed tests first.
            if (this.paused)
            {
                if (this.state == this.playState)
                    g.drawImage(SplashCanvas.resumeImage, 0, this.screenHeight - SplashCanvas.resumeImage.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
            else if ((!this.paused) && 
                (this.state == this.playState))
                g.drawImage(SplashCanvas.pauseImage, 0, this.screenHeight - SplashCanvas.pauseImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Vibrates for one second and plays the game-over sound. A new best is kept in memory and
     * saved as a truncated integer. For example, a score of 12.7 over a best of 10 stores "12".
     */
    public final void onGameOver()
    {
        Display.getDisplay(this.midlet).vibrate(1000);

        try  {
            this.gameOverSound.start();
        }
        catch (MediaException ex)
        {
            ex.printStackTrace();
        }

        gameOver = true;
        playing = false;
        if (score > bestScore)
        {
            bestScore = score;
            Storage.write("MAXscore", String.valueOf((int) bestScore));
        }
    }

    /**
     * Stops the game-over sound, which plays once, before the score page takes over paint and
     * input.
     */
    final void showScorePage()
    {
        try  {
            this.gameOverSound.stop();
        }
        catch (MediaException ex)
        {
            ex.printStackTrace();
        }
        this.state = this.scoreState;
    }

    /**
     * serviceRepaints blocks until the pending paint completes, so the screen reflects the input
     * before the handler returns.
     */
    public final void repaintAll()
    {
        repaint();
        serviceRepaints();
    }

    protected final void keyPressed(int keyCode)
    {
        if (!this.orientationOk)
            return;
        if (this.state == this.playState)  {
            // Navigation and soft keys are matched on the negated key code. The number keys are
            // matched on the raw code in the second switch, so one press can be handled by both
            // switches.
            switch (-keyCode)   {
                case 7:
                    exitGame();
                    break;

                    case 6:
                    togglePause();
                    break;

                    case 5:
                    activateAdRow();
                    break;

                    case 1:
                    // playing and music follow the row reached before wrapping. For example, from
                    // row 0, up gives -1, which stops play, and then wraps to maxRow 2.
                    this.selectedRow -= 1;

                    if (this.selectedRow != this.playRow)   {
                        playing = false;
                        stopMusic();
                    }

                    if (this.selectedRow == this.playRow)   {
                        playing = true;
                        startMusic();
                    }

                    if (this.selectedRow >= this.minRow)
                        break;
                    this.selectedRow = this.maxRow;
                    break;

                    case 2:
                    this.selectedRow += 1;

                    if (this.selectedRow != this.playRow)   {
                        playing = false;
                        stopMusic();
                    }

                    if (this.selectedRow == this.playRow)   {
                        playing = true;
                        startMusic();
                    }

                    if (this.selectedRow <= this.maxRow)
                        break;
                    this.selectedRow = this.minRow;
                    break;
            }

            // 50, 52, 54 and 56 are the Canvas KEY_NUM2, KEY_NUM4, KEY_NUM6 and KEY_NUM8 codes.
            // Each press helper acts only when the game row has focus.
            switch (keyCode)
            {
                case 52:
                    pressLeft();
                    break;

                case 54:
                    pressRight();
                    break;

                case 56:
                case 98:
                    pressDown();
                    break;

                case 116:
                case 50:
                    pressUp();
                    break;

                case 102:
                    pressLeft();
                    break;

                case 104:
                    pressRight();
            }

        }
        else
        {
            // In score state every key goes to the ScorePage; the orientation check above still
            // applies.
            this.scorePage.handleKey(keyCode);
        }

        repaintAll();
    }

    protected final void keyReleased(int keyCode)
    {
        // A release clears the world controls only during play, so releases while paused or at
        // game over are ignored.
        if ((this.orientationOk) && (playing))
            this.world.controls.release();
    }

    private void pressLeft()
    {
        if (this.selectedRow == 1)
            Controls.pressLeft();
    }

    private void pressRight()
    {
        if (this.selectedRow == 1)
            Controls.pressRight();
    }

    private void pressDown()
    {
        if (this.selectedRow == 1)
            Controls.pressDown();
    }

    private void pressUp()
    {
        if (this.selectedRow == 1)
            Controls.pressUp();
    }

    /**
     * Focus on either ad row stops play and music and opens the moreAppsUrl link; both rows use
     * the same openLink. Focus on the game row just resumes play, without restarting music.
     */
    private void activateAdRow()
    {
        if (this.selectedRow == 0)  {
            playing = false;
            stopMusic();
            openLink();
        }
        else if (this.selectedRow == this.playRow + 1)  {
            playing = false;
            stopMusic();
            openLink();
        }
        else  {
            playing = true;
        }
    }

    /**
     * Resuming also moves focus back to the game row, so directional input works at once.
     */
    private void togglePause() {
        if (this.paused)  {
            playing = true;
            startMusic();
            this.selectedRow = 1;
            this.paused = false;
        }
        else   {
            this.paused = true;
            playing = false;
            stopMusic();
        }
    }

    /**
     * Sets playing false before the menu is shown, and the music is stopped afterwards.
     */
    private void exitGame()
    {
        playing = false;
        this.midlet.showMenu();
        stopMusic();
    }

    /**
     * Touch regions are tested in order, so an earlier match wins. Back and pause in the bottom
     * corners are checked before the bottom ad band that overlaps them, and the ad bands are
     * checked before the pad areas.
     */
    protected final void pointerPressed(int x, int y)
    {
        if (!this.orientationOk)
            return;

        if (this.state == this.playState)  {
            // Pad zones split on the line screenHeight - 50 + hudOffset - 2 * padHeight -
            // padHeight / 2. Above that line and below a third of the height, the left and right
            // thirds mean up and down. Between that line and the bottom band, they mean left and
            // right.
            int hy = controlImage.getHeight() / 2;

            if ((x > this.screenWidth - SplashCanvas.backImage.getWidth()) && (y > this.screenHeight - SplashCanvas.backImage.getHeight()))
            {
                playing = false;
                exitGame();
            }
            else if ((x < SplashCanvas.pauseImage.getWidth()) && (y > this.screenHeight - SplashCanvas.pauseImage.getHeight()))
            {
                playing = false;
                togglePause();
            }
            else if (y >= this.screenHeight - 50 + hudOffset)
            {
                System.out.println("Bottum ADS");
                // Touching an ad band moves focus to it first, so activateAdRow sees that row.
                this.selectedRow = (this.playRow + 1);
                activateAdRow();
            }
            else if (y < 50 - hudOffset)
            {
                System.out.println("top ADS");
                this.selectedRow = 0;
                activateAdRow();
            }
            else if ((x > 0) && (x < this.screenWidth / 3) && (y > this.screenHeight / 3) && (y < this.screenHeight - 50 + hudOffset - 2 * controlImage.getHeight() - hy))
            {
                // A pad touch sets playing, but the press helper reaches Controls only if
                // selectedRow is already 1. After an ad-row touch, some other touch must first
                // return focus to row 1.
                playing = true;
                pressUp();
                startMusic();
            }
            else if ((x > this.screenWidth - this.screenWidth / 3) && (y > this.screenHeight / 3) && (y < this.screenHeight - 50 + hudOffset - 2 * controlImage.getHeight() - hy))
            {
                playing = true;
                pressDown();
                startMusic();
            }
            else if ((x > 0) && (x < this.screenWidth / 3) && (y < this.screenHeight - 50 + hudOffset) && (y >= this.screenHeight - 50 + hudOffset - 2 * controlImage.getHeight() - hy))
            {
                playing = true;
                pressLeft();
                startMusic();
            }
            else if ((x > this.screenWidth - this.screenWidth / 3) && (y < this.screenHeight - 50 + hudOffset) && (y >= this.screenHeight - 50 + hudOffset - 2 * controlImage.getHeight() - hy))
            {
                playing = true;
                pressRight();
                startMusic();
            }
            else if ((x > this.screenWidth / 3) && (x < this.screenWidth - this.screenWidth / 3) && (y > this.screenHeight / 2) && (y < this.screenHeight - 50 + hudOffset))
            {
                playing = true;
                startMusic();
            }
            else  {
                // Any other touch returns focus to the game row and resumes play.
                startMusic();
                this.selectedRow = 1;
                playing = true;
            }

            repaintAll();
        }
        else  {
            // Score page buttons: left third and right third of the band below the middle
            ScorePage page = this.scorePage;
            // The score page is read through its screen size and canvas fields. The left third of
            // the band from half to three quarters of the height restarts the game, and the right
            // third of that band starts the music.
            if ((x > 0) && (x < page.screenWidth / 3) && (y > page.screenHeight / 2) && (y < page.screenHeight / 2 + page.screenHeight / 4))
            {
                page.canvas.startGame();
                return;
            }
            if ((x > 2 * (page.screenWidth / 3)) && (x < page.screenWidth) && (y > page.screenHeight / 2) && (y < page.screenHeight / 2 + page.screenHeight / 4))
                page.canvas.startMusic();
        }
    }

    /**
     * Only play state is handled. A release over the back button exits, which duplicates the press
     * check; any other release during play clears the held controls.
     */
    protected final void pointerReleased(int x, int y)
    {
        if ((!this.orientationOk) || (this.state != this.playState))
            return;

        if ((x > this.screenWidth - SplashCanvas.backImage.getWidth()) && (y > this.screenHeight - SplashCanvas.backImage.getHeight()))
        {
            playing = false;
            exitGame();
            return;
        }

        if (playing)
            this.world.controls.release();
    }

    protected final void pointerDragged(int x, int y)
    {
    }

    /**
     * Element 0 of the vector must be an Image and element 1 a String. The same pair fills both
     * the top and bottom ad slots, and a null image swaps in the default banner and URL for that
     * slot.
     */
    public final void setAdData(Vector v)   {
        MenuCanvas.adImageTop = ((Image)v.elementAt(0));
        MenuCanvas.moreAppsUrl = ((String)v.elementAt(1));

        MenuCanvas.adImageBottom = ((Image)v.elementAt(0));
        MenuCanvas.adUrl = ((String)v.elementAt(1));

        if (MenuCanvas.adImageTop == null)
        {
            MenuCanvas.adImageTop = this.adDefaultImage;
            MenuCanvas.moreAppsUrl = "http://www.apps.example/";
        }
        if (MenuCanvas.adImageBottom == null)
        {
            MenuCanvas.adImageBottom = this.adDefaultImage;
            MenuCanvas.adUrl = "http://www.apps.example/";
        }
        repaintAll();
    }

    /**
     * Puts the default banner and the fixed URL into both ad slots.
     */
    public final void resetAds() {
        try
        {
            MenuCanvas.adImageTop = this.adDefaultImage;
            MenuCanvas.adImageBottom = this.adDefaultImage;

            MenuCanvas.moreAppsUrl = "http://www.apps.example/";
            MenuCanvas.adUrl = "http://www.apps.example/";
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the bottom-slot URL. Failures from platformRequest are dropped silently.
     */
    final void openSecondaryLink()
    {
        try
        {
            this.midlet.platformRequest(MenuCanvas.adUrl);
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * Opens the top-slot URL, which activateAdRow uses for both ad rows; failures are dropped
     * silently.
     */
    final void openLink() {
        try
        {
            this.midlet.platformRequest(MenuCanvas.moreAppsUrl);
        }
        catch (Exception ex)
        {
        }
    }
}
