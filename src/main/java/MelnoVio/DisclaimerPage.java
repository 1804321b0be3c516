package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 * Disclaimer screen: its text laid out, keyed and pointed as the help screen is. wrapText breaks
 * the text of both pages into lines.
 */
public final class DisclaimerPage {

    int screenHeight = Screen.HEIGHT;
    private String txtDisclaimer = "Disclaimer : !"
            + "Gold Fish Adventure is a game, made for fun only. !"
            + "The ads shown in the bars and the pages they open are not ours, and we are not responsible for them. !"
            + "Opening a link may cost data charges from your network.";
    private HelpScreen page;

    public DisclaimerPage(MenuCanvas canvas) {
        page = new HelpScreen(canvas, txtDisclaimer);
    }

    final void drawContent(Graphics graphics) {
        page.drawContent(graphics);
    }

    protected final void handleAction(int keyCode) {
        page.handleAction(keyCode);
    }

    protected final void handlePointer(int x, int y) {
        page.handlePointer(x, y);
    }

    // breaks the text into lines no wider than width; a '!' starts a new line
    static String[] wrapText(String text, Font font, int width) {
        Vector lines = new Vector();
        int start = 0;
        int lastSpace = -1;
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            if (c == '!') {
                lines.addElement(text.substring(start, i));
                start = i + 1;
                lastSpace = -1;
            } else if (font.substringWidth(text, start, i - start + 1) > width) {
                // break after the last word that fits, or inside a word longer than the line
                int end = lastSpace > start ? lastSpace : i;
                lines.addElement(text.substring(start, end));
                start = end == lastSpace ? end + 1 : end;
                lastSpace = -1;
            }
            if (c == ' ') {
                lastSpace = i;
            }
        }
        if (start < text.length()) {
            lines.addElement(text.substring(start));
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
