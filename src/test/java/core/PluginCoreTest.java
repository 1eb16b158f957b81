/*
 * Feeds the stub server joins and pings while capturing standard output, then checks each ping's
 * greeting and the face images saved per address.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.imageio.ImageIO;

import org.bukkit.Server;
import org.junit.Test;

public class PluginCoreTest {

	@Test
	public void pingsGreetTheFirstPlayerOfAnAddressAndSaveTheirFace() throws Exception {
		// Removes leftover images so the file checks below see only this run's output.
		for (String ip : new String[] {"127.0.0.2", "127.0.0.3", "127.0.0.4"}) {
			new File(ip + ".png").delete();
		}
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		Server.main(new String[] {"Alice@127.0.0.2", "Bob@127.0.0.2", "Bob@127.0.0.4", "127.0.0.2", "127.0.0.3", "127.0.0.4"});
		System.setOut(stdout);
		assertEquals(String.format("127.0.0.2: Welcome Alice!%n127.0.0.3: Welcome Guest!%n127.0.0.4: Welcome Bob!%n"), printed.toString());

		BufferedImage skin = ImageIO.read(new File("stubs/skins/Alice.png"));
		BufferedImage face = ImageIO.read(new File("127.0.0.2.png"));
		// The skin's 8x8 face at (8,8) is scaled eightfold, so face (7,7) is skin (8,8) and face
		// (8,8) is skin (9,9).
		assertEquals(64, face.getWidth());
		assertEquals(skin.getRGB(8, 8), face.getRGB(7, 7));
		assertEquals(skin.getRGB(9, 9), face.getRGB(8, 8));
		assertEquals(skin.getRGB(15, 15), face.getRGB(63, 63));
		assertEquals(ImageIO.read(new File("stubs/skins/char.png")).getRGB(8, 8), ImageIO.read(new File("127.0.0.3.png")).getRGB(0, 0));
		assertFalse(new File("127.0.0.4.png").exists());
	}
}
