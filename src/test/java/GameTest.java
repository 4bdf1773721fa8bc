/*
 * Starts the MIDlet headless in MicroEmulator, stops its loop thread and then plays the loop
 * itself, calling paint on an off-screen image once per tick and keyPressed and keyReleased
 * directly. The game, its character and the screen are static and shared by every test, so the hit
 * count carries over between tests and each test compares against the count it saved first. The
 * @Before method brings the character back to idle with no effect in flight before each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/** Starts GameHost in MicroEmulator, then drives its game with keys into its Canvas and ticks of its loop. */
public class GameTest {
	private static Game game;
	private static AnimatedSprite hero;
	private static Image screen;

	@BeforeClass
	public static void startMidlet() throws InterruptedException
	{
		Headless.main(new String[] { "--appclassloader", "system", "GameHost" });
		game = GameHost.game;
		hero = game.hero;
		// The test ticks the game itself, so the MIDlet's own loop is stopped.
		Thread loop = game.loop;
		// Once loop is null, run's while condition fails; the join waits for that thread to end,
		// so no paint from it can interleave with the test's own ticks.
		game.loop = null;
		loop.join();
		screen = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
	}

	@Before
	public void idle()
	{
		// A test may end with an arrow flag still set; clearing the flags and then ticking 50
		// times lets any running state and effect finish.
		GameUtil.keyUp = GameUtil.keyDown = GameUtil.keyLeft = GameUtil.keyRight = false;
		tick(50);
		assertEquals(0, hero.animState);
		assertFalse(game.effectActive);
	}

	private static void tick(int ticks)
	{
		for (int i = 0; i < ticks; i++)
		{
			// Each call is one tick of the loop, drawn into the shared screen image.
			game.paint(screen.getGraphics());
		}
	}

	private static void press(int keyCode)
	{
		game.keyPressed(keyCode);
		// The key is released at once, so an arrow turns the character without leaving its flag
		// held; turn expects the character to be idle again after one tick.
		game.keyReleased(keyCode);
	}

	private static void turn(int gameAction)
	{
		press(game.getKeyCode(gameAction));
		tick(1);
		assertEquals(0, hero.animState);
	}

	private static void tickUntilIdle()
	{
		for (int i = 0; hero.animState != 0; i++)
		{
			assertTrue("still in state " + hero.animState, i < 100);
			tick(1);
		}
	}

	private static void assertLayer(Image[] images, short[][] bounds)
	{
		// The first bounds row gives the width as [2] minus [0] and the height as [3] minus [1];
		// for example {10, 20, 40, 50} gives 30 by 30.
		int width = bounds[0][2] - bounds[0][0], height = bounds[0][3] - bounds[0][1];
		assertEquals(width, images[0].getWidth());
		assertEquals(height, images[0].getHeight());
		int[] argb = new int[width * height];
		images[0].getRGB(argb, 0, width, 0, 0, width, height);
		// The top-left pixel must be fully zero, which shows the magenta of the sheet was cleared.
		assertEquals("the sheet's transparent border", 0, argb[0]);
		// The alpha of the centre pixel must be 0xff; at 30 by 30 that is index 30 * 15 + 15 =
		// 465.
		assertEquals("the block", 0xff, argb[width * (height / 2) + width / 2] >>> 24);
	}

	@Test
	public void layersAreCutToTheirBoundsWithTheTransparentColourCleared()
	{
		AnimatedSprite sprite = new AnimatedSprite();
		assertLayer(sprite.xImages, sprite.xBounds);
		assertLayer(sprite.yImages, sprite.yBounds);
		assertLayer(sprite.touImages, sprite.touBounds);
		assertLayer(sprite.wImages, sprite.wBounds);
	}

	@Test
	public void walkingMovesTheCharacterUntilTheArrowIsReleased()
	{
		int x = hero.originX, y = hero.originY;
		game.keyPressed(game.getKeyCode(Canvas.LEFT));
		tick(3);
		assertEquals(1, hero.animState);
		assertEquals(2, hero.direction);
		// Three ticks of WALK_STEP 3 times STEP_X[2], which is -1, give -9.
		assertEquals(x - 9, hero.originX);
		assertEquals(y, hero.originY);
		assertEquals(hero.originX, hero.centerX);
		game.keyReleased(game.getKeyCode(Canvas.LEFT));
		tick(2);
		assertEquals(0, hero.animState);
		assertEquals(x - 9, hero.originX);
	}

	@Test
	public void attackLandsOneHitAndPlaysItsSound()
	{
		final int[] plays = { 0 };
		SoundPlayer sound = game.soundPlayer;
		// The subclass counts calls instead of playing; the finally block puts the real player
		// back.
		game.soundPlayer = new SoundPlayer("/hit.wav") {
			public void play(boolean loop)
			{
				plays[0]++;
			}
		};
		try
		{
			int hits = game.hits;
			press(game.getKeyCode(Canvas.FIRE));
			assertEquals(5, hero.animState);
			tickUntilIdle();
			assertEquals(hits + 1, game.hits);
			assertEquals(1, plays[0]);
		}
		finally
		{
			game.soundPlayer = sound;
		}
	}

	@Test
	public void skillsSixAndSevenSendTheEffectTheCharacterFacesThenLandOneHit()
	{
		// Each row is the arrow to face, the skill key, and the effect direction expected, in the
		// code's numbering (2 left, 3 up).
		int[][] cases = { { Canvas.LEFT, Canvas.KEY_NUM1, 2 }, { Canvas.UP, Canvas.KEY_NUM3, 3 } };
		for (int i = 0; i < cases.length; i++)
		{
			turn(cases[i][0]);
			int hits = game.hits;
			press(cases[i][1]);
			tick(3);
			assertTrue(game.effectActive);
			assertEquals(cases[i][2], game.effectDirection);
			assertEquals("no hit before the effect is sent", hits, game.hits);
			tick(1);
			assertEquals(hits + 1, game.hits);
			assertEquals(0, hero.animState);
			tick(30);
		}
	}

	@Test
	public void skillElevenStartsTheEffectInFrontOfTheCharacter()
	{
		turn(Canvas.DOWN);
		press(Canvas.KEY_NUM7);
		tick(3);
		assertFalse(game.effectActive);
		tick(1);
		assertTrue(game.effectActive);
		assertEquals(1, game.effectDirection);
		assertEquals(hero.centerX - 15, game.effectX);
		assertTrue(game.effectY > hero.centerY);
		tickUntilIdle();
		tick(30);
		assertFalse("the effect has left the screen", game.effectActive);
	}

	@Test
	public void skillsTwelveThirteenAndFourteenLandTheirHitsAndReturnToIdle()
	{
		// Each row is the key, the state it sets, and the number of hits that state is expected to
		// land.
		int[][] cases = { { Canvas.KEY_NUM9, 12, 7 }, { Canvas.KEY_STAR, 13, 15 }, { Canvas.KEY_POUND, 14, 10 } };
		for (int i = 0; i < cases.length; i++)
		{
			int hits = game.hits;
			press(cases[i][0]);
			assertEquals(cases[i][1], hero.animState);
			tickUntilIdle();
			assertEquals("state " + cases[i][1], hits + cases[i][2], game.hits);
		}
		assertNull(GameUtil.twinEffectImage);
		assertNull(GameUtil.ringEffectFrames);
	}

	@Test
	public void readyNoticeShowsForItsSkillThenReturnsToIdle()
	{
		press(Canvas.KEY_NUM0);
		assertEquals(15, hero.animState);
		assertEquals(2, hero.skillId);
		tick(1);
		int[] argb = new int[GameConfig.screenWidth * GameConfig.screenHeight];
		screen.getRGB(argb, 0, GameConfig.screenWidth, 0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
		boolean text = false;
		for (int i = 0; i < argb.length; i++)
		{
			// Yellow, or the text's edges smoothed into the background.
			text |= (argb[i] >> 16 & 0xff) > 0xc0 && (argb[i] >> 8 & 0xff) > 0xc0 && (argb[i] & 0xff) < 0x40;
		}
		assertTrue("the notice's yellow text", text);
		tickUntilIdle();
		assertNull(GameUtil.skillReadyImage);
		press(Canvas.KEY_NUM0);
		// The second press takes the next entry of READY_SKILLS, 7 after 2.
		assertEquals(7, hero.skillId);
	}

	@Test
	public void hurtBlinksUntilTheGameResetsIt()
	{
		press(Canvas.KEY_NUM2);
		assertEquals(2, hero.animState);
		boolean shown = false, hidden = false;
		// paint resets the blink once stateTimer reaches BLINK_TICKS (15); the test expects that
		// reset to come on the next tick, the fifteenth.
		for (int i = 0; i < 14; i++)
		{
			tick(1);
			shown |= hero.visible;
			hidden |= !hero.visible;
		}
		assertTrue(shown && hidden);
		tick(1);
		assertEquals(0, hero.animState);
		tick(1);
		assertTrue("visible once the blink has ended", hero.visible);
	}
}
