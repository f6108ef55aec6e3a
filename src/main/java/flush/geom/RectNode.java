/*
 * Plain rectangle node; its shape is the width by height box at the local origin, and GroupNode,
 * ImageNode and TextNode take that shape from it.
 */
package flush.geom;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public class RectNode extends BoxNode {
    public Shape getRelativeShape(Graphics2D g) {
        return new Rectangle2D.Double(0, 0, getWidth(), getHeight());
    }
}
