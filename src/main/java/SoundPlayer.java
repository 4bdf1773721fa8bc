import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** Plays one sound resource through MMAPI. */
public class SoundPlayer {
	private final String resource;
	private Player player;

	public SoundPlayer(String resource)
	{
		this.resource = resource;
	}

	/** Starts the sound from its beginning, repeating it while loop is true. */
	public void play(boolean loop)
	{
		try
		{
			if (player != null)
			{
				player.close();
			}
			player = Manager.createPlayer(getClass().getResourceAsStream(resource), "audio/x-wav");
			player.setLoopCount(loop ? -1 : 1);
			player.start();
		}
		catch (Exception e)
		{
			// A phone without audio refuses the player: the game goes on without sound.
			System.out.println("sound " + resource + ": " + e);
		}
	}
}
