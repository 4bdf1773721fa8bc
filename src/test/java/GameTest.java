import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/** Starts GameHost in MicroEmulator, then drives its game with keys into its Canvas and ticks of its loop. */
public class GameTest {
	private static Game game;

	@BeforeClass
	public static void startMidlet() throws InterruptedException
	{
		Headless.main(new String[] { "--appclassloader", "system", "GameHost" });
		game = GameHost.game;
		// The test ticks the game itself, so the MIDlet's own loop is stopped.
		Thread loop = game.loop;
		game.loop = null;
		loop.join();
	}

	private static void assertLayer(Image[] images, short[][] bounds)
	{
		int width = bounds[0][2] - bounds[0][0], height = bounds[0][3] - bounds[0][1];
		assertEquals(width, images[0].getWidth());
		assertEquals(height, images[0].getHeight());
		int[] argb = new int[width * height];
		images[0].getRGB(argb, 0, width, 0, 0, width, height);
		assertEquals("the sheet's transparent border", 0, argb[0]);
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
}
