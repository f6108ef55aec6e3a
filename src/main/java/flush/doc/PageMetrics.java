/*
 * Holds a page's width, height and margins as lengths that carry their own unit. PreviewCanvas
 * converts the width to pixels to work out its drawing scale.
 */
package flush.doc;

import flush.geom.LengthUnit;
import flush.geom.Unit;
import flush.geom.UnitInsets;

public class PageMetrics {

    private LengthUnit width;
    private UnitInsets margins;
    private LengthUnit height;

    public PageMetrics() {
        // The defaults are 300 by 200 pixels with 20-pixel margins on all four sides. With these,
        // a 300-pixel-wide preview draws at scale 1.
        setWidth(new LengthUnit(Unit.Pixels,300));
        setHeight(new LengthUnit(Unit.Pixels,200));
        setMargins(new UnitInsets(Unit.Pixels,20,20,20,20));
    }


    public LengthUnit getWidth() {
        return width;
    }

    public void setWidth(LengthUnit width) {
        this.width = width;
    }

    public UnitInsets getMargins() {
        return margins;
    }

    public void setMargins(UnitInsets margins) {
        this.margins = margins;
    }

    public LengthUnit getHeight() {
        return height;
    }

    public void setHeight(LengthUnit height) {
        this.height = height;
    }
    
}
