/*
 * Tests saving and loading of documents. The first test saves a DesignerDoc with an added page,
 * unit-based page metrics, a second layer and one node of each kind, with the oval held inside a
 * group. It reopens the saved bytes and checks the values field by field. The other two tests
 * capture standard output from DocUtils.main and DesignerDoc.main and look for expected phrases.
 * The DesignerDoc.main test also reopens the file that method writes.
 */
package flush.doc;

import static org.junit.Assert.*;

import flush.geom.*;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;

import org.apache.batik.ext.awt.LinearGradientPaint;
import org.junit.Test;

public class DocUtilsTest {

    @Test
    public void saveAndOpenKeepsPagesMetricsLayersAndEveryNodeKind() {
        // A new DesignerDoc already has one page, since the test expects two after addPage. A new
        // Page already has one layer, so the added layer becomes index 1.
        DesignerDoc doc = new DesignerDoc();
        Page page = new Page();
        page.getMetrics().setWidth(new LengthUnit(Unit.Inches, 8.5));
        page.getMetrics().setMargins(new UnitInsets(Unit.Inches, 1, 2, 3, 4));
        page.addLayer(new Layer());
        // Hands the page its own layer list; the later getLayer(1) and the size checks on the
        // reopened copy show both layers survive.
        page.setLayers(page.getLayers());
        doc.addPage(page);

        RectNode rect = new RectNode();
        rect.setX(7);
        rect.setRotationAngle(0.5);
        rect.setStroke(new BasicStroke(3));
        // A gradient whose colours can be checked after reloading; getColors()[1] must still be
        // blue.
        rect.setBackgroundPaint(new LinearGradientPaint(new Point(0, 0), new Point(10, 10),
                new float[] {0f, 1f}, new Color[] {Color.RED, Color.BLUE}));
        Shadow shadow = new Shadow();
        shadow.setOffset(9);
        rect.setShadow(shadow);
        PathNode path = new PathNode();
        path.setClosed(true);
        // All three points differ, so the reopened control point (5, 6) can only come from the
        // second handle.
        PathNode.BezierPoint point = new PathNode.BezierPoint(new Point(1, 2), new Point(3, 4), new Point(5, 6));
        point.setType(PathNode.BezierPoint.Type.Curved);
        path.addPoint(point);
        TextNode text = new TextNode("hi");
        text.setHorizontalAlign(TextNode.HorizontalAlign.Right);
        text.setVerticalAlign(TextNode.VerticalAlign.Bottom);
        GroupNode group = new GroupNode();
        group.getNodes().add(new OvalNode());
        ImageNode image = new ImageNode();
        // Only the address is stored; getImage is never called, so no file has to exist there.
        image.setImageURL("file:/tmp/picture.png");
        Layer layer = page.getLayer(1);
        layer.addNode(rect);
        layer.addNode(path);
        layer.addNode(text);
        layer.addNode(group);
        layer.addNode(image);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DocUtils.save(out, doc);
        // Saved into memory and read back from the same bytes, with no file involved.
        DesignerDoc back = DocUtils.open(new ByteArrayInputStream(out.toByteArray()));

        assertEquals(2, back.getPages().size());
        PageMetrics metrics = back.getPage(1).getMetrics();
        // 8.5 inches * 72 = 612 pixels, which is exact in double arithmetic, so a delta of 0 is
        // enough.
        assertEquals(8.5 * 72, metrics.getWidth().as(Unit.Pixels), 0);
        assertEquals(Unit.Inches, metrics.getMargins().getUnit());
        // Right is the last constructor argument, 4.
        assertEquals(4, metrics.getMargins().getRight(), 0);
        java.util.List<BoxNode> nodes = back.getPage(1).getLayer(1).getNodes();
        RectNode rect2 = (RectNode) nodes.get(0);
        assertEquals(7, rect2.getX(), 0);
        assertEquals(0.5, rect2.getRotationAngle(), 0);
        // getStroke is typed as Stroke, so the cast is needed to read the width of the BasicStroke
        // that was saved.
        assertEquals(3, ((BasicStroke) rect2.getStroke()).getLineWidth(), 0);
        assertEquals(Color.BLUE, ((LinearGradientPaint) rect2.getBackgroundPaint()).getColors()[1]);
        assertEquals(9, rect2.getShadow().getOffset(), 0);
        PathNode.BezierPoint point2 = ((PathNode) nodes.get(1)).getPoints().get(0);
        assertTrue(((PathNode) nodes.get(1)).isClosed());
        assertEquals(new Point(5, 6), point2.getControlPoint2());
        assertEquals(PathNode.BezierPoint.Type.Curved, point2.getType());
        TextNode text2 = (TextNode) nodes.get(2);
        assertEquals("hi", text2.getText());
        assertEquals(TextNode.HorizontalAlign.Right, text2.getHorizontalAlign());
        assertEquals(TextNode.VerticalAlign.Bottom, text2.getVerticalAlign());
        assertTrue(((GroupNode) nodes.get(3)).getNodes().get(0) instanceof OvalNode);
        assertEquals("file:/tmp/picture.png", ((ImageNode) nodes.get(4)).getImageURL());
    }

    /**
     * Swaps System.out for an in-memory buffer while main runs. The finally block restores the
     * real stream even when main throws. The captured text is returned in the default charset.
     */
    private static String runMain(Runnable main) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        try {
            main.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void docUtilsMainPrintsBothGradientsAndCurvedPoints() {
        String out = runMain(() -> DocUtils.main());
        assertTrue(out.contains("RadialGradientPaint"));
        assertTrue(out.contains("LinearGradientPaint"));
        // Splitting on the phrase gives one more piece than it has occurrences, so the test
        // expects exactly three.
        assertEquals(3, out.split("field=\"Curved\"").length - 1);
        assertTrue(out.contains("layer nodes = 2"));
        assertTrue(out.contains("points = 3"));
        assertFalse(out.contains("exception"));
    }

    @Test
    public void designerDocMainWritesAndReadsTwoPages() throws Exception {
        String out = runMain(() -> {
            try {
                DesignerDoc.main();
            } catch (Exception ex) {
                // Runnable cannot throw checked exceptions, so anything DesignerDoc.main declares
                // is wrapped to fail the test.
                throw new RuntimeException(ex);
            }
        });
        // LengthUnit.toString prints the amount and then the unit, so 800 inches prints as "800.0
        // Inches".
        assertTrue(out.contains("second page width = 800.0 Inches"));
        // DesignerDoc.main leaves deleteme.xml in the working folder; the test reads it back and
        // then deletes it.
        File file = new File("deleteme.xml");
        DesignerDoc doc = DocUtils.open(new FileInputStream(file));
        file.delete();
        assertEquals("A Text Node", ((TextNode) doc.getPage(0).getLayer(0).getNodes().get(0)).getText());
    }
}
