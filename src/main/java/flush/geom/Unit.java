/*
 * Length units with their size in pixels, where one inch is 72 pixels; LengthUnit.as divides by
 * these sizes.
 */
package flush.geom;

public enum Unit {
    Pixels(1), Inches(72);

    private final double pixels;

    Unit(double pixels) {
        this.pixels = pixels;
    }

    public double getPixels() {
        return pixels;
    }
}
