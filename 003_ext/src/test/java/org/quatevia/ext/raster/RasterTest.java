/*
 * Tests the Raster extension in a real window. window runs a script on a thread of its own, waits
 * for its output, then finds the showing JFrame, paints its RasterPanel into an image and checks
 * pixel colours. It then sends a mouse release, waits for the click event, and disposes the frame
 * so that the script can end. secondInit checks that a raster takes init only once.
 */
package org.quatevia.ext.raster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.quatevia.error.JayMoError;
import org.quatevia.ext.Script;
import org.quatevia.model.App;
import org.quatevia.model.Call;
import org.quatevia.object.atom.Int;
import org.quatevia.runtime.CallRuntime;
import org.quatevia.runtime.Runner;

/**
 * Needs a display: the build runs under xvfb-run.
 */
class RasterTest {

	/**
	 * Polls the output every 50 ms with no limit of its own; the test's Timeout ends a hang.
	 */
	static void waitFor(final ByteArrayOutputStream out, final String text) throws InterruptedException {
		while(!out.toString().contains(text))
			Thread.sleep(50);
	}

	@Test
	@Timeout(60)
	void window() throws Exception {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// An array, so the lambda can store the exit status; it stays -1 until the runner returns.
		final int[] status = {-1};
		final Thread script = new Thread(() -> status[0] = new Runner(new App(new PrintStream(out, true))).run(List.of(
			"r = Raster(10, 5, 16)",
			"_ = r.setTitle(\"Raster\").start",
			"_ = r.write(8, 1, \"Hello\")",
			"_ = r.get(2, 3).setBg(ColorRGB(255, 0, 0)).setFg(ColorRGB(0, 255, 0)).setChar('X')",
			"_ = r.get(4, 3).setBackground(ColorRGB(0, 0, 255)).setForeground(ColorRGB(255, 255, 0)).setChar('Y')",
			"r.getWidth",
			"r.getHeight")));
		script.start();
		// The width and height are printed after all the earlier lines have run, so every field is
		// set by then.
		waitFor(out, "10\n5\n");

		// An empty invokeAndWait returns only after the Swing events queued before it have been
		// handled.
		SwingUtilities.invokeAndWait(() -> {});
		final JFrame frame = (JFrame)Arrays.stream(Frame.getFrames()).filter(Frame::isShowing).findFirst().get();
		final RasterPanel panel = (RasterPanel)frame.getContentPane().getComponent(0);
		// 10 columns by 5 rows of 16-pixel fields give 160 by 80 pixels.
		final BufferedImage image = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> panel.paint(image.getGraphics()));
		assertEquals("Raster", frame.getTitle());
		// Positions count from 1: pixel 72, 72 lies in field 5, 5, which no line sets, so it shows
		// the default background.
		assertEquals(new Color(64, 64, 223).getRGB(), image.getRGB(4 * 16 + 8, 4 * 16 + 8));
		// Field 2, 3: red around a green glyph; field 4, 3: blue around a yellow glyph
		assertEquals(Color.RED.getRGB(), image.getRGB(16 + 15, 32 + 15));
		// Field 2, 3 starts at pixel 16, 32; the pixel 4 right and 10 down from there lies on the
		// glyph.
		assertEquals(Color.GREEN.getRGB(), image.getRGB(16 + 4, 32 + 10));
		assertEquals(Color.BLUE.getRGB(), image.getRGB(48 + 15, 32 + 15));
		assertEquals(Color.YELLOW.getRGB(), image.getRGB(48 + 4, 32 + 10));
		// "Hello" at 8, 1 is cut at the right edge after "Hel"
		for(int x = 7; x < 10; x++)
			assertEquals(new Color(159, 159, 255).getRGB(), image.getRGB(x * 16 + 4, 10));
		// Column 7 (pixels 96 to 111) lies left of the text and keeps the background, while
		// columns 8 to 10 above hold "Hel" in the text colour.
		assertEquals(new Color(64, 64, 223).getRGB(), image.getRGB(6 * 16 + 4, 10));

		// A release at 5, 5 with click count 1 is reported to the script as @click.
		SwingUtilities.invokeAndWait(() -> panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false)));
		waitFor(out, "Event @click Raster\n");
		// The runner's thread ends only after this, so join can then read the status.
		SwingUtilities.invokeAndWait(frame::dispose);
		script.join();
		assertEquals(0, status[0]);

		// start and then close end the script with status 0, with no frame closed by hand.
		assertEquals("exit 0", Script.run("r = Raster(2, 2, 8)", "_ = r.start", "_ = r.close"));
	}

	@Test
	void secondInit() {
		final CallRuntime cr = new CallRuntime(new App(System.out), 1, null);
		final JMo_Raster raster = new JMo_Raster(new Call(new Int(2)), new Call(new Int(2)), new Call(new Int(8)));
		raster.init(cr);
		assertThrows(JayMoError.class, () -> raster.init(cr));
	}

}
