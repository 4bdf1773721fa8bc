import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * A resource file in the jar that holds named entries. Layout, big-endian as DataInputStream
 * reads it: the entry count (int), then for each entry its name (writeUTF), its length (int)
 * and its bytes.
 */
public final class PakFile {
	private final String file;
	private byte[] content;

	/** With preload the whole file is read now and kept until this PakFile is dropped. */
	public PakFile(String file, boolean preload)
	{
		this.file = file;
		if (preload)
		{
			content = readFile();
		}
	}

	/** The bytes of the named entry. */
	public byte[] readData(String name)
	{
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(content != null ? content : readFile()));
		try
		{
			for (int count = in.readInt(); count > 0; count--)
			{
				String entry = in.readUTF();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				if (entry.equals(name))
				{
					return data;
				}
			}
		}
		catch (IOException e)
		{
			throw new RuntimeException(file + ": " + e);
		}
		throw new RuntimeException(file + " has no " + name);
	}

	/** An image made from the named entry, a PNG. */
	public Image loadImage(String name)
	{
		byte[] data = readData(name);
		return Image.createImage(data, 0, data.length);
	}

	private byte[] readFile()
	{
		InputStream in = getClass().getResourceAsStream(file);
		if (in == null)
		{
			throw new RuntimeException("no " + file);
		}
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0;)
			{
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		}
		catch (IOException e)
		{
			throw new RuntimeException(file + ": " + e);
		}
	}
}
