/* Stand-in for the de.mn77.lib graphic library, which no registry serves: only what the parts call. */
package de.mn77.lib.graphic;

import java.awt.image.BufferedImage;

public interface I_Image {

	int getWidth();

	int getHeight();

	BufferedImage getImage();

}
