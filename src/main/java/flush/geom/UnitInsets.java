/*
 * Four margin amounts, top, left, bottom and right, all measured in one shared Unit. There is no
 * conversion here, so readers must apply the unit themselves.
 */
package flush.geom;

public class UnitInsets {
    private Unit unit;
    private double top;
    private double left;
    private double bottom;
    private double right;

    /**
     * Zero margins in pixels.
     */
    public UnitInsets() {
        this(Unit.Pixels, 0, 0, 0, 0);
    }

    /**
     * The order is top, left, bottom, right, as in java.awt.Insets and not clockwise, so new
     * UnitInsets(Unit.Inches, 1, 2, 3, 4) has right 4.
     */
    public UnitInsets(Unit unit, double top, double left, double bottom, double right) {
        this.unit = unit;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public double getTop() {
        return top;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getBottom() {
        return bottom;
    }

    public void setBottom(double bottom) {
        this.bottom = bottom;
    }

    public double getRight() {
        return right;
    }

    public void setRight(double right) {
        this.right = right;
    }
}
