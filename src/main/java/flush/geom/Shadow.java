/*
 * Settings for a node's drop shadow: whether it shows, how far and in which direction it is
 * offset, a width, its colour and its opacity. Every value is stored as given, with no checks.
 */
package flush.geom;

import java.awt.Color;

public class Shadow {
    /**
     * Starts visible, so attaching a new Shadow to a node is enough for it to be drawn.
     */
    private boolean visible = true;
    private float offset = 5;
    /**
     * Radians; the default Math.PI / 4 is an eighth of a turn.
     */
    private double angle = Math.PI / 4;
    private float width = 5;
    private Color color = Color.BLACK;
    /**
     * Opacity on the 0 to 1 scale; the default 0.5 draws the colour at half strength, and the
     * preview test sets 1 for a solid shadow.
     */
    private float alpha = 0.5f;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public double getAngle() {
        return angle;
    }

    public void setAngle(double angle) {
        this.angle = angle;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }
}
