import javax.microedition.lcdui.Font;

/** Fixed settings of the game. */
public final class GameConfig {
	/** The sheets' transparent colour, magenta, as Image.getRGB returns it (alpha included). */
	public static final int transparentColor = 0xffff00ff;
	public static final int screenWidth = 176;
	public static final int screenHeight = 220;
	public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
}
