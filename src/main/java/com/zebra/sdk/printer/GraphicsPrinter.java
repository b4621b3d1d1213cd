package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.device.DeviceException;
import com.zebra.sdk.graphics.GraphicImage;

import java.io.IOException;

/**
 * The <code>GraphicsPrinter</code> interface is implemented by printers that
 * support drawing text and graphics.
 * 
 */
public interface GraphicsPrinter {
	/**
	 * Draws the specified <code>text</code> at the coordinates (<em>x</em>,
	 * <em>y</em>).
	 * 
	 * @param text
	 *            the text to draw
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate
	 * @throws ConnectionException
	 *             if there is a communications error
	 * @throws IOException
	 */
	void drawText(String text, int x, int y) throws ConnectionException, IOException;

	/**
	 * Draws the specified <code>text</code> at the coordinates (<em>x</em>,
	 * <em>y</em>) using the specified font settings.
	 * 
	 * @param text
	 *            the text string to draw
	 * @param fontSettings
	 *            the font settings
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate
	 * @throws ConnectionException
	 *             if there is a communications error
	 * @throws DeviceException
	 * @throws IOException
	 */
	void drawTextAt(String text, String fontSettings, int x, int y) throws ConnectionException, DeviceException, IOException;

	/**
	 * Draws a graphic image on the printer.
	 * 
	 * @param graphicPrefix
	 *            the graphic name prefix for the graphic to draw
	 * @param graphic
	 *            supplies the graphic to draw
	 * @param x
	 *            the x coordinate
	 * @param y
	 *            the y coordinate
	 * @throws ConnectionException
	 *             if there is a communications error
	 * @throws DeviceException
	 */
	void drawGraphic(String graphicPrefix, GraphicImage graphic, int x, int y) throws ConnectionException, DeviceException;

	/**
	 * Prints an image at the specified x and y coordinates on the printer.
	 * 
	 * @param image
	 *            the image that needs to be printed to the printer
	 * @param x
	 *            the x position of where the image starts
	 * @param y
	 *            the y position of where the image starts
	 * @param width
	 *            the width of the image
	 * @param height
	 *            the height of the image
	 * @param inColour
	 *            whether to print the image in colour
	 * @throws ConnectionException
	 *             if there is a communications error
	 */
	void drawGraphicAt(GraphicImage image, int x, int y, int width, int height, boolean inColour) throws ConnectionException;

	/**
	 * Draws a box using the specified width and height.
	 * 
	 * @param thickness
	 *            the line thickness
	 * @param x
	 *            the x position where the box starts
	 * @param y
	 *            the y position where the box starts
	 * @param width
	 *            the width of the box
	 * @param height
	 *            the height of the box
	 * @param fill
	 *            the fill status
	 * @throws ConnectionException
	 *             if there is a communications error
	 * @throws IOException
	 */
	void drawBox(String thickness, int x, int y, int width, int height, boolean fill) throws ConnectionException, IOException;
}
