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
	/** The skill ids whose ready notice the character shows, in the order key 0 goes through them. */
	private static final int[] READY_SKILLS = { 2, 7, 12, 15 };
	private static final int WALK_STEP = 3, EFFECT_STEP = 8, BLINK_TICKS = 15, TICK_MS = 80;

	final AnimatedSprite hero;
	public SoundPlayer soundPlayer = new SoundPlayer("/hit.wav");
	public int effectX, effectY, effectDirection;
	public boolean effectActive;
	private final Image effectImage = image("/effect.png");
	int hits;
	private int readySkill;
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
		if (hero.animState == 1)
		{
			hero.originX += WALK_STEP * STEP_X[hero.direction];
			hero.originY += WALK_STEP * STEP_Y[hero.direction];
			hero.centerX = hero.originX;
			hero.centerY = hero.originY;
		}
		// The blink does not end by itself.
		if (hero.animState == 2 && hero.stateTimer >= BLINK_TICKS)
		{
			hero.reset();
		}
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

	protected void keyPressed(int keyCode)
	{
		switch (keyCode)
		{
		case KEY_NUM1:
			hero.setState((byte) 6);
			return;
		case KEY_NUM3:
			hero.setState((byte) 7);
			return;
		case KEY_NUM7:
			hero.setState((byte) 11);
			return;
		case KEY_NUM9:
			GameUtil.twinEffectImage = image("/twin.png");
			hero.setState((byte) 12);
			return;
		case KEY_STAR:
			GameUtil.ringEffectFrames = new Image[] { image("/ring0.png"), image("/ring1.png"), image("/ring2.png") };
			hero.setState((byte) 13);
			return;
		case KEY_POUND:
			hero.setState((byte) 14);
			return;
		case KEY_NUM0:
			hero.skillId = READY_SKILLS[readySkill++ % READY_SKILLS.length];
			GameUtil.skillReadyImage = image("/ready.png");
			hero.setState((byte) 15);
			return;
		case KEY_NUM2:
			hero.setState((byte) 2);
			return;
		}
		int action = getGameAction(keyCode);
		if (action == FIRE)
		{
			hero.setState((byte) 5);
		}
		else
		{
			holdArrow(action, true);
		}
	}

	protected void keyReleased(int keyCode)
	{
		holdArrow(getGameAction(keyCode), false);
	}

	/** Sets or clears the flag of an arrow; pressed, it also turns the character and starts it walking. */
	private void holdArrow(int action, boolean held)
	{
		int direction;
		switch (action)
		{
		case DOWN:
			GameUtil.keyDown = held;
			direction = 1;
			break;
		case LEFT:
			GameUtil.keyLeft = held;
			direction = 2;
			break;
		case UP:
			GameUtil.keyUp = held;
			direction = 3;
			break;
		case RIGHT:
			GameUtil.keyRight = held;
			direction = 4;
			break;
		default:
			return;
		}
		if (held)
		{
			hero.direction = direction;
			hero.setState((byte) 1);
		}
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
