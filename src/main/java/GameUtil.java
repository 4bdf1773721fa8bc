import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** Shared state of the game: the held keys, the settings, the skill images, and drawing calls. */
public final class GameUtil {
	public static boolean keyUp, keyDown, keyLeft, keyRight;//方向键是否按住
	/** settings[0] == 1: sound on. */
	public static byte[] settings = { 1 };
	//技能用图, 用完即释放
	public static Image twinEffectImage, moonShadowImage, skillReadyImage;
	public static Image[] ringEffectFrames;
	public static Image skillEffectFirst, skillEffectSecond, skillEffectThird, skillEffectFourth;
	public static boolean skillActive;

	/** Reads the bytes as big-endian shorts, two bytes each. */
	public static short[] bytesToShorts(byte[] data)
	{
		short[] rs = new short[data.length / 2];
		for (int i = 0; i < rs.length; i++)
		{
			rs[i] = (short) ((data[2 * i] << 8) | (data[2 * i + 1] & 0xff));
		}
		return rs;
	}

	/** Fills an ellipse of the colour, width x height, centred on (x, y). Callers pass 0 for anchor and transform. */
	public static void drawShadow(Graphics g, int x, int y, int width, int height, int anchor, int color, int transform)
	{
		g.setColor(color);
		g.fillArc(x - width / 2, y - height / 2, width, height, 0, 360);
	}

	/** Draws the image with its top-left at (x, y): transform 0 as it is, 0x2000 mirrored left to right. */
	public static void drawImage(Graphics g, Image image, int x, int y, int transform)
	{
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
				transform == 0x2000 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static void drawEffect(Graphics g, Image image, int x, int y)
	{
		drawImage(g, image, x, y, 0);
	}

	public static void drawText(Graphics g, String text, int x, int y, int anchor, int color)
	{
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}
}
