/*
 * Tests for the geometry classes. It checks LengthUnit conversion both ways. It checks the segment
 * types PathNode builds for an open and a closed path. It also checks where TextNode.fillText puts
 * its glyphs for three alignment pairs, found by scanning the rendered image for red pixels.
 */
package flush.geom;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GeomTest {

    @Test
    public void lengthUnitConvertsBetweenUnits() {
        // 2 inches * 72 = 144 pixels, and 36 pixels / 72 = 0.5 inch.
        assertEquals(144, new LengthUnit(Unit.Inches, 2).as(Unit.Pixels), 0);
        assertEquals(0.5, new LengthUnit(Unit.Pixels, 36).as(Unit.Inches), 0);
    }

    private static List<Integer> segments(Shape shape) {
        List<Integer> types = new ArrayList<Integer>();
        for(PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next()) {
            // A six-float buffer holds the largest segment, a cubic with three points; only the
            // returned type code is kept.
            types.add(it.currentSegment(new float[6]));
        }
        return types;
    }

    private static PathNode.BezierPoint point(int x, int y, boolean curved) {
        // Handles sit 5 units left and right of the anchor, so a curve can be built whenever the
        // point is marked curved.
        PathNode.BezierPoint p = new PathNode.BezierPoint(new Point(x, y), new Point(x - 5, y), new Point(x + 5, y));
        if(curved) {
            p.setType(PathNode.BezierPoint.Type.Curved);
        }
        return p;
    }

    @Test
    public void pathsAreOpenOrClosedWithLinesOrCurves() {
        PathNode path = new PathNode();
        // An empty path gives null, and null graphics are fine because getRelativeShape never
        // reads them.
        assertNull(path.getRelativeShape(null));
        path.addPoint(point(0, 0, false));
        path.addPoint(point(10, 0, false));
        path.addPoint(point(10, 10, true));
        // The first pair is straight to straight, so it gives a line; the second ends at a curved
        // point, so it gives a cubic.
        assertEquals(List.of(PathIterator.SEG_MOVETO, PathIterator.SEG_LINETO, PathIterator.SEG_CUBICTO),
                segments(path.getRelativeShape(null)));
        path.setClosed(true);
        // Closing adds a segment from the curved last point back to the straight first point,
        // which is a cubic, and then the close.
        assertEquals(List.of(PathIterator.SEG_MOVETO, PathIterator.SEG_LINETO, PathIterator.SEG_CUBICTO,
                PathIterator.SEG_CUBICTO, PathIterator.SEG_CLOSE), segments(path.getRelativeShape(null)));
    }

    private static Rectangle textBounds(TextNode.HorizontalAlign h, TextNode.VerticalAlign v) {
        TextNode text = new TextNode("MMM");
        text.setWidth(200);
        text.setHeight(100);
        text.setBackgroundPaint(Color.RED);
        text.setHorizontalAlign(h);
        text.setVerticalAlign(v);
        // Renders into a transparent image the size of the box, so only the text leaves red
        // pixels.
        BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        text.fillText(img.createGraphics());
        // Stays null if no red pixel is drawn, and the test's field reads would then fail.
        Rectangle bounds = null;
        for(int y = 0; y < 100; y++) {
            for(int x = 0; x < 200; x++) {
                if(img.getRGB(x, y) == Color.RED.getRGB()) {
                    Rectangle pixel = new Rectangle(x, y, 1, 1);
                    bounds = bounds == null ? pixel : bounds.union(pixel);
                }
            }
        }
        return bounds;
    }

    @Test
    public void textAlignmentsPlaceTheGlyphsInTheBox() {
        Rectangle topLeft = textBounds(TextNode.HorizontalAlign.Left, TextNode.VerticalAlign.Top);
        Rectangle center = textBounds(TextNode.HorizontalAlign.Center, TextNode.VerticalAlign.Center);
        Rectangle bottomRight = textBounds(TextNode.HorizontalAlign.Right, TextNode.VerticalAlign.Bottom);
        // Tolerances leave room for the blank space the font puts around the glyphs: left and top
        // within a few pixels, right and bottom within 4 and 10, and the centre within 3
        // horizontally and 5 vertically.
        assertTrue(topLeft.x < 3 && topLeft.y < 10);
        assertTrue(bottomRight.x + bottomRight.width > 196 && bottomRight.y + bottomRight.height > 90);
        assertEquals(100, center.getCenterX(), 3);
        assertEquals(50, center.getCenterY(), 5);
    }
}
