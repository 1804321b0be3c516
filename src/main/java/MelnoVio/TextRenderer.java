package MelnoVio;

import javax.microedition.lcdui.Graphics;

/*
 * Draws a line of text on a grid of character cells, centred on x with its top at y, in the
 * current colour.
 */
public final class TextRenderer {

    public TextRenderer() {
    }

    final void drawText(Graphics g, String text, int x, int y, int cellWidth, int cellHeight) {
        int left = x - text.length() * cellWidth / 2;
        for (int i = 0; i < text.length(); ++i) {
            g.drawChar(text.charAt(i), left + i * cellWidth + cellWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
        }
    }
}
