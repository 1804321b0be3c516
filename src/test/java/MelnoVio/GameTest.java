package MelnoVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Controls;
import unnamed.DropSprite;
import unnamed.GameLogic;
import unnamed.Stage;

public class GameTest {

    private MainCanvas game;
    private GameLogic world;
    private Sprite fish;
    private DropSprite coins;
    private Object shark;
    private Object slowShark;

    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    // Start from the menu; once the ready banner is gone, the movers the fish can meet are parked
    // far above the screen
    @Before
    public void startGame() throws Exception {
        Phone.midlet.showMenu();
        Phone.waitFor(MenuCanvas.class);
        Phone.midlet.showGame();
        game = (MainCanvas) Phone.waitFor(MainCanvas.class);
        assertTrue(MainCanvas.showReady);
        waitUntilRunning();
        world = (GameLogic) Phone.get(game, "world");
        fish = (Sprite) Phone.get(world, "fish");
        coins = (DropSprite) Phone.get(Stage.class, "coins");
        shark = Phone.get(Stage.class, "shark");
        slowShark = Phone.get(Stage.class, "slowShark");
        ((int[]) Phone.get(coins, "ys"))[0] = -10000;
        Phone.field(shark, "y").setInt(shark, -10000);
        Phone.field(slowShark, "y").setInt(slowShark, -10000);
        Thread.sleep(200);
    }

    private void waitUntilRunning() throws InterruptedException {
        for (int i = 0; i < 100 && !(MainCanvas.playing && !MainCanvas.showReady); i++) {
            Thread.sleep(50);
        }
        assertTrue(MainCanvas.playing);
    }

    // lets the game draw a few frames
    private void frames() throws InterruptedException {
        Thread.sleep(500);
    }

    // a fresh coin (respawned past the bottom) put on the fish
    private void coinOnFish() throws Exception {
        int[] ys = (int[]) Phone.get(coins, "ys");
        ys[0] = Screen.height;
        for (int i = 0; i < 40 && ys[0] >= Screen.height - 50; i++) {
            Thread.sleep(25);
        }
        ((int[]) Phone.get(coins, "xs"))[0] = fish.getX() + 10;
        ys[0] = fish.getY() + 10;
        frames();
    }

    private void sharkOnFish(Object mover) throws Exception {
        Phone.field(mover, "x").setInt(mover, fish.getX() + 10);
        Phone.field(mover, "y").setInt(mover, fish.getY() + 10);
        frames();
    }

    // a shark past the bottom respawns above the top, ready for a new pass
    private void respawn(Object mover) throws Exception {
        Phone.field(mover, "y").setInt(mover, Screen.height + 1);
        frames();
    }

    // J3: the fish moves while a key is held, and the last life ends the game at the fish
    @Test
    public void playsThroughToGameOver() throws Exception {
        int x = fish.getX();
        game.keyPressed(54);
        assertTrue(Controls.bottomRightPressed);
        frames();
        game.keyReleased(54);
        assertFalse(Controls.bottomRightPressed);
        assertTrue(fish.getX() > x);

        sharkOnFish(shark);
        sharkOnFish(slowShark);
        respawn(shark);
        sharkOnFish(shark);
        assertEquals(0, world.lives);
        assertTrue(MainCanvas.gameOver);
        assertFalse(MainCanvas.playing);
        assertEquals(fish.getX(), Controls.blastX);
        assertEquals(fish.getY(), Controls.blastY);
    }

    // GameLogic rules: a coin scores once until it respawns, a shark costs a life once a pass
    @Test
    public void coinScoresOnceAndSharkCostsOneLifeAPass() throws Exception {
        double score = MainCanvas.score;
        coinOnFish();
        assertEquals(score + 1, MainCanvas.score, 0);
        assertFalse(coins.sprite.isVisible());
        frames();
        assertEquals(score + 1, MainCanvas.score, 0);

        sharkOnFish(shark);
        assertEquals(2, world.lives);
        frames();
        assertEquals(2, world.lives);
        respawn(shark);
        sharkOnFish(shark);
        assertEquals(1, world.lives);
    }

    // GameLogic rules: 5 coins in a row give a life; a shark between them starts the count again
    @Test
    public void fiveCoinsInARowGiveALife() throws Exception {
        for (int i = 0; i < 4; i++) {
            coinOnFish();
        }
        sharkOnFish(slowShark);
        assertEquals(2, world.lives);
        for (int i = 0; i < 4; i++) {
            coinOnFish();
        }
        assertEquals(2, world.lives);
        coinOnFish();
        assertEquals(3, world.lives);
    }

    // J4: -6 and the pause button pause and resume, up and down move to the ad bars and back,
    // -7 and the back button return to the menu, the back button opening no link
    @Test
    public void pausesResumesAndReturnsToTheMenu() throws Exception {
        game.keyPressed(-6);
        assertFalse(MainCanvas.playing);
        game.keyPressed(-6);
        assertTrue(MainCanvas.playing);
        game.keyPressed(-1);
        assertEquals(0, game.selectedRow);
        assertFalse(MainCanvas.playing);
        game.keyPressed(-2);
        assertEquals(1, game.selectedRow);
        assertTrue(MainCanvas.playing);
        game.pointerPressed(2, Screen.height - 2);
        assertFalse(MainCanvas.playing);
        game.pointerPressed(2, Screen.height - 2);
        assertTrue(MainCanvas.playing);
        game.keyPressed(-7);
        assertTrue(Phone.waitFor(MenuCanvas.class) instanceof MenuCanvas);

        Phone.midlet.showGame();
        Phone.waitFor(MainCanvas.class);
        int links = Phone.links.size();
        game.pointerPressed(Screen.width - 2, Screen.height - 2);
        assertEquals(links, Phone.links.size());
        assertTrue(Phone.waitFor(MenuCanvas.class) instanceof MenuCanvas);
    }

    // J9: the top ad bar in the game opens its link and stops the play
    @Test
    public void adBarInTheGameOpensItsLink() throws Exception {
        int before = Phone.links.size();
        game.pointerPressed(100, 5);
        assertEquals(before + 1, Phone.links.size());
        assertEquals(MenuCanvas.moreAppsUrl, Phone.links.lastElement());
        assertFalse(MainCanvas.playing);
    }

    // J5: after game over the score page keeps the best score, fire replays and -7 goes back
    @Test
    public void scorePageKeepsTheBestScoreAndReplays() throws Exception {
        MainCanvas.bestScore = 0;
        coinOnFish();
        int score = (int) MainCanvas.score;
        sharkOnFish(shark);
        sharkOnFish(slowShark);
        respawn(shark);
        sharkOnFish(shark);
        assertTrue(MainCanvas.gameOver);
        assertEquals(String.valueOf(score), Storage.read("MAXscore"));
        for (int i = 0; i < 60 && Phone.field(game, "state").getInt(game) != 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, Phone.field(game, "state").getInt(game));
        Phone.pixel(game, 0, 0);

        // a new start reads the best score back from storage
        MainCanvas.bestScore = 0;
        game.keyPressed(-5);
        assertFalse(MainCanvas.gameOver);
        assertEquals(score, MainCanvas.bestScore, 0);
        game.keyPressed(-7);
        assertTrue(Phone.waitFor(MenuCanvas.class) instanceof MenuCanvas);
    }
}
