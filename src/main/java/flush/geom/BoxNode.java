/*
 * Abstract base for drawable nodes that holds a box position and size, a rotation angle, fill and
 * outline paints, a stroke and an optional shadow. Each subclass supplies only getRelativeShape,
 * which gives the outline in the node's own coordinates with (0, 0) at its top-left corner. The x
 * and y position is kept apart from that outline. Every setter just stores its value; none checks
 * ranges or null.
 */
package flush.geom;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Point2D;

public abstract class BoxNode {
    /**
     * Position of the node's top-left corner; it is not folded into getRelativeShape.
     */
    private double x;
    private double y;
    /**
     * A new node is a 100 by 100 box.
     */
    private double width = 100;
    private double height = 100;
    /**
     * The preview tests treat this as radians: Math.PI / 2 turns a node a quarter turn.
     */
    private double rotationAngle;
    /**
     * The preview tests check this fill colour inside shapes, and TextNode also uses it as its
     * text colour.
     */
    private Paint backgroundPaint = Color.GRAY;
    private Paint foregroundPaint = Color.BLACK;
    private Stroke stroke = new BasicStroke(1);
    /**
     * Null until set, and the preview test shows no shadow for a node without one.
     */
    private Shadow shadow;

    /**
     * Subclasses build the shape from width and height at the local origin; PathNode returns null
     * when it has no points, and the shown subclasses never read g, so tests pass null.
     */
    public abstract Shape getRelativeShape(Graphics2D g);

    /**
     * Centre of the box in local coordinates, so a default 100 by 100 node turns about (50, 50),
     * whatever its x and y are.
     */
    public Point2D getRotationPoint() {
        return new Point2D.Double(width / 2, height / 2);
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(double rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public Paint getBackgroundPaint() {
        return backgroundPaint;
    }

    public void setBackgroundPaint(Paint backgroundPaint) {
        this.backgroundPaint = backgroundPaint;
    }

    public Paint getForegroundPaint() {
        return foregroundPaint;
    }

    public void setForegroundPaint(Paint foregroundPaint) {
        this.foregroundPaint = foregroundPaint;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }

    public Shadow getShadow() {
        return shadow;
    }

    public void setShadow(Shadow shadow) {
        this.shadow = shadow;
    }
}
