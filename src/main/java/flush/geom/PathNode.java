/*
 * A node whose outline runs through an ordered list of BezierPoints. getRelativeShape moves to the
 * first anchor and joins each neighbouring pair, in list order, with a straight line or a cubic
 * curve. When closed is set, it also joins the last anchor back to the first and closes the path.
 * A pair becomes a curve if either end is Curved, and the curve's handles are the start point's
 * second control point and the end point's first.
 */
package flush.geom;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

public class PathNode extends BoxNode {
    /**
     * Anchors and handles are in the node's local coordinates, like every getRelativeShape result.
     */
    private List<BezierPoint> points = new ArrayList<BezierPoint>();
    private boolean closed;

    public List<BezierPoint> getPoints() {
        return points;
    }

    public void setPoints(List<BezierPoint> points) {
        // Copied before the clear so that setPoints(getPoints()) keeps the points.
        points = new ArrayList<BezierPoint>(points);
        this.points.clear();
        this.points.addAll(points);
    }

    public void addPoint(BezierPoint point) {
        points.add(point);
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public Shape getRelativeShape(Graphics2D g) {
        // With no points there is no outline, and callers get null rather than an empty path.
        if(points.isEmpty()) {
            return null;
        }
        GeneralPath path = new GeneralPath();
        BezierPoint first = points.get(0);
        path.moveTo((float) first.getPoint().getX(), (float) first.getPoint().getY());
        // n points give n - 1 segments here, for example 3 points give 2.
        for(int i = 1; i < points.size(); i++) {
            segment(path, points.get(i - 1), points.get(i));
        }
        // Closing adds one more segment from the last point back to the first, so it too is a line
        // or a curve by the same rule. A single point closed makes a segment from that point to
        // itself.
        if(closed) {
            segment(path, points.get(points.size() - 1), first);
            path.closePath();
        }
        return path;
    }

    private static void segment(GeneralPath path, BezierPoint from, BezierPoint to) {
        Point2D p = to.getPoint();
        // One Curved end is enough: a Straight point next to a Curved one still gets a curve on
        // that side.
        if(from.getType() == BezierPoint.Type.Curved || to.getType() == BezierPoint.Type.Curved) {
            // The outgoing handle of the start point and the incoming handle of the end point. For
            // anchors (0, 0) and (10, 0) with handles 5 either side, the curve uses (5, 0) and (5,
            // 0).
            Point2D c1 = from.getControlPoint2();
            Point2D c2 = to.getControlPoint1();
            path.curveTo((float) c1.getX(), (float) c1.getY(), (float) c2.getX(), (float) c2.getY(), (float) p.getX(), (float) p.getY());
        } else {
            path.lineTo((float) p.getX(), (float) p.getY());
        }
    }

    /**
     * An anchor with an incoming and an outgoing handle. It starts Straight, and its handles are
     * read only when a neighbouring segment is a curve.
     */
    public static class BezierPoint {
        public enum Type { Straight, Curved }

        private Point2D point;
        private Point2D controlPoint1;
        private Point2D controlPoint2;
        private Type type = Type.Straight;

        public BezierPoint(Point2D point, Point2D controlPoint1, Point2D controlPoint2) {
            this.point = point;
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
        }

        public Point2D getPoint() {
            return point;
        }

        public Point2D getControlPoint1() {
            return controlPoint1;
        }

        public Point2D getControlPoint2() {
            return controlPoint2;
        }

        public Type getType() {
            return type;
        }

        public void setType(Type type) {
            this.type = type;
        }
    }
}
