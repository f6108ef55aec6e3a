/*
 * Oval node whose shape is the ellipse inscribed in its width by height box at the local origin.
 */
package flush.geom;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

public class OvalNode extends BoxNode {
    public Shape getRelativeShape(Graphics2D g) {
        return new Ellipse2D.Double(0, 0, getWidth(), getHeight());
    }
}
