/*
 * Rectangle node carrying one string, which fillText draws inside its width by height box.
 * Horizontally the text sits left, centre or right, and vertically top, centre or bottom, placed
 * with the current font's metrics from the Graphics2D passed in.
 */
package flush.geom;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class TextNode extends RectNode {
    public enum HorizontalAlign { Left, Center, Right }
    public enum VerticalAlign { Top, Center, Bottom }

    private String text;
    private HorizontalAlign horizontalAlign = HorizontalAlign.Left;
    private VerticalAlign verticalAlign = VerticalAlign.Top;

    public TextNode() {
        this("");
    }

    public TextNode(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public HorizontalAlign getHorizontalAlign() {
        return horizontalAlign;
    }

    public void setHorizontalAlign(HorizontalAlign horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }

    public VerticalAlign getVerticalAlign() {
        return verticalAlign;
    }

    public void setVerticalAlign(VerticalAlign verticalAlign) {
        this.verticalAlign = verticalAlign;
    }

    /**
     * Draws at local coordinates, so the caller must already have moved g to the node's position.
     * The text colour is the background paint, which is what the alignment and preview tests look
     * for.
     */
    public void fillText(Graphics2D g) {
        FontMetrics fm = g.getFontMetrics();
        double x = 0;
        if(horizontalAlign == HorizontalAlign.Center) {
            // With a box 200 wide and a string 60 wide, centred text starts at 70 and
            // right-aligned text at 140; a string wider than the box gives a negative start.
            x = (getWidth() - fm.stringWidth(text)) / 2;
        } else if(horizontalAlign == HorizontalAlign.Right) {
            x = getWidth() - fm.stringWidth(text);
        }
        // drawString takes the baseline, so a baseline at the ascent puts the tops of the tallest
        // glyphs at y = 0.
        double y = fm.getAscent();
        if(verticalAlign == VerticalAlign.Center) {
            // Centres the whole line height and then drops to its baseline: with height 100, line
            // height 15 and ascent 12, y = 42.5 + 12 = 54.5.
            y = (getHeight() - fm.getHeight()) / 2 + fm.getAscent();
        } else if(verticalAlign == VerticalAlign.Bottom) {
            // Lifts the baseline by the descent so that descenders end at the bottom edge.
            y = getHeight() - fm.getDescent();
        }
        g.setPaint(getBackgroundPaint());
        g.drawString(text, (float) x, (float) y);
    }
}
