import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's full screen: the character, the effect it sends, and the count of hits that landed.
 * Each tick of the loop paints once, and painting advances the character.
 */
public final class Game extends Canvas implements Runnable {
	/** One step in each of the code's directions: 1 down, 2 left, 3 up, 4 right. */
	private static final int[] STEP_X = { 0, 0, -1, 0, 1 };
	private static final int[] STEP_Y = { 0, 1, 0, -1, 0 };
	/** launchEffect counts clockwise from up (1 up, 2 right, 3 down, 4 left); these are the code's directions. */
	private static final int[] CLOCKWISE = { 0, 3, 4, 1, 2 };
	private static final int EFFECT_STEP = 8, TICK_MS = 80;

	final AnimatedSprite hero;
	public SoundPlayer soundPlayer = new SoundPlayer("/hit.wav");
	public int effectX, effectY, effectDirection;
	public boolean effectActive;
	private final Image effectImage = image("/effect.png");
	int hits;
	/** The thread that runs the loop; the loop ends once this is another thread or null. */
	Thread loop;

	Game()
	{
		setFullScreenMode(true);
		hero = new AnimatedSprite();
	}

	public void run()
	{
		while (loop == Thread.currentThread())
		{
			repaint();
			serviceRepaints();
			try
			{
				Thread.sleep(TICK_MS);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	protected void paint(Graphics g)
	{
		g.setColor(0x305030);
		g.fillRect(0, 0, getWidth(), getHeight());
		hero.updateAndDraw(g, 0, 0);
		if (effectActive)
		{
			GameUtil.drawImage(g, effectImage, effectX, effectY, 0);
			effectX += EFFECT_STEP * STEP_X[effectDirection];
			effectY += EFFECT_STEP * STEP_Y[effectDirection];
			effectActive = effectX < getWidth() && effectY < getHeight()
					&& effectX + effectImage.getWidth() > 0 && effectY + effectImage.getHeight() > 0;
		}
		g.setFont(GameConfig.font);
		GameUtil.drawText(g, "Hits: " + hits, 2, 2, 0, 0xffffff);
	}

	/** A hit of the character's that landed. */
	public void applyHit()
	{
		hits++;
	}

	/** Sends the effect from the character's centre in direction n, counted clockwise from up. */
	public void launchEffect(int n)
	{
		effectX = hero.centerX - effectImage.getWidth() / 2;
		effectY = hero.centerY - effectImage.getHeight() / 2;
		effectDirection = CLOCKWISE[n];
		effectActive = true;
	}

	private static Image image(String name)
	{
		try
		{
			return Image.createImage(name);
		}
		catch (IOException e)
		{
			throw new RuntimeException(name + ": " + e);
		}
	}
}
