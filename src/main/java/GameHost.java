import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The MIDlet: creates the game once, shows it and runs its loop while the MIDlet is active. */
public final class GameHost extends MIDlet {
	public static Game game;

	protected void startApp()
	{
		if (game == null)
		{
			game = new Game();
		}
		Display.getDisplay(this).setCurrent(game);
		game.loop = new Thread(game);
		game.loop.start();
	}

	protected void pauseApp()
	{
		game.loop = null;
	}

	protected void destroyApp(boolean unconditional)
	{
		game.loop = null;
	}
}
