/*
 * An amount paired with a Unit, convertible to any other Unit through their pixel sizes.
 */
package flush.geom;

public class LengthUnit {
    private Unit unit;
    private double amount;

    public LengthUnit() {
        this(Unit.Pixels, 0);
    }

    public LengthUnit(Unit unit, double amount) {
        this.unit = unit;
        this.amount = amount;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double as(Unit other) {
        // Goes through pixels: 2 Inches as Pixels is 2 * 72 / 1 = 144, and 36 Pixels as Inches is
        // 36 * 1 / 72 = 0.5.
        return amount * unit.getPixels() / other.getPixels();
    }

    public String toString() {
        return amount + " " + unit;
    }
}
