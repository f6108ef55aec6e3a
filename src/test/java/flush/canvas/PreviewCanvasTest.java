/*
 * Checks the static PreviewCanvas.paintPage by painting a Page into a white 600 by 400 image and
 * reading pixel colours. The first test lines up one node of each kind in 40 by 40 boxes placed 50
 * apart along the top. The second shows that a shadow darkens a spot just outside a node. The
 * third shows that rotation turns a thin bar about its centre. In every assertion a document unit
 * covers two image pixels, so the red box's centre (20, 20) is checked at (40, 40).
 */
package flush.canvas;

import static org.junit.Assert.*;

import flush.doc.Page;
import flush.geom.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreviewCanvasTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Generic, so the caller gets back the subtype it passed and can keep configuring it.
     */
    private static <T extends BoxNode> T box(T node, int x, int y, Color fill) {
        node.setX(x);
        node.setY(y);
        node.setWidth(40);
        node.setHeight(40);
        node.setBackgroundPaint(fill);
        return node;
    }

    private static BufferedImage paint(Page page) {
        BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        // A BufferedImage's Graphics starts with white as its colour, so this whitens the image
        // and unpainted spots read as white.
        img.getGraphics().fillRect(0, 0, 600, 400);
        PreviewCanvas.paintPage(img.getGraphics(), page, 600, 400);
        return img;
    }

    @Test
    public void paintPageDrawsEveryNodeKindScaledFromThePageWidth() throws Exception {
        File picture = folder.newFile("picture.png");
        BufferedImage orange = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        orange.setRGB(0, 0, Color.ORANGE.getRGB());
        ImageIO.write(orange, "png", picture);

        Page page = new Page();
        page.getLayer(0).addNode(box(new RectNode(), 0, 0, Color.RED));
        page.getLayer(0).addNode(box(new OvalNode(), 50, 0, Color.GREEN));
        PathNode path = box(new PathNode(), 100, 0, Color.BLUE);
        path.addPoint(new PathNode.BezierPoint(new Point(0, 0), new Point(0, 0), new Point(0, 0)));
        path.addPoint(new PathNode.BezierPoint(new Point(40, 0), new Point(40, 0), new Point(40, 0)));
        path.addPoint(new PathNode.BezierPoint(new Point(40, 40), new Point(40, 40), new Point(40, 40)));
        path.setClosed(true);
        page.getLayer(0).addNode(path);
        GroupNode group = new GroupNode();
        group.getNodes().add(box(new RectNode(), 150, 0, Color.MAGENTA));
        page.getLayer(0).addNode(group);
        ImageNode image = box(new ImageNode(), 200, 0, Color.BLACK);
        image.setImageURL(picture.toURI().toString());
        page.getLayer(0).addNode(image);
        TextNode text = box(new TextNode("MMMMM"), 250, 0, Color.CYAN);
        page.getLayer(0).addNode(text);

        BufferedImage img = paint(page);
        // Box centres: the oval's (70, 20) is checked at (140, 40), the group child's (170, 20) at
        // (340, 40), and the picture's (220, 20) at (440, 40).
        assertEquals(Color.RED.getRGB(), img.getRGB(40, 40));
        assertEquals(Color.GREEN.getRGB(), img.getRGB(140, 40));
        // (100, 40) is the oval's leftmost point (50, 20), where its default black outline runs.
        assertEquals(Color.BLACK.getRGB(), img.getRGB(100, 40));
        // (270, 20) is local (35, 10) in the path's box, which lies inside the triangle (0, 0),
        // (40, 0), (40, 40) because 10 < 35.
        assertEquals(Color.BLUE.getRGB(), img.getRGB(270, 20));
        assertEquals(Color.MAGENTA.getRGB(), img.getRGB(340, 40));
        assertEquals(Color.ORANGE.getRGB(), img.getRGB(440, 40));
        boolean textPainted = false;
        // Glyph positions depend on the font, so the test only asks for some cyan along the text
        // box's top band, document x 250 to 290.
        for(int x = 500; x < 580; x++) {
            textPainted |= img.getRGB(x, 10) == Color.CYAN.getRGB();
        }
        assertTrue(textPainted);
    }

    @Test
    public void shadowIsDrawnBesideTheNode() {
        Page page = new Page();
        RectNode rect = box(new RectNode(), 100, 50, Color.RED);
        page.getLayer(0).addNode(rect);
        // The box covers image y 100 to 180, so (240, 192) is six document units below it and
        // stays white until a shadow is added.
        assertEquals(Color.WHITE.getRGB(), paint(page).getRGB(240, 192));
        Shadow shadow = new Shadow();
        shadow.setOffset(10);
        shadow.setAngle(0);
        shadow.setAlpha(1);
        rect.setShadow(shadow);
        int rgb = paint(page).getRGB(240, 192);
        // Tests only the blue channel: white has 0xff there, and a solid black shadow pulls it
        // below half.
        assertTrue((rgb & 0xff) < 0x80);
    }

    @Test
    public void rotationTurnsTheNodeAroundItsCentre() {
        Page page = new Page();
        RectNode rect = box(new RectNode(), 100, 50, Color.RED);
        rect.setHeight(4);
        page.getLayer(0).addNode(rect);
        // The 40 by 4 bar covers image x 200 to 280 and y 100 to 108. (210, 104) lies inside it
        // near its left end, and (240, 70) is above its centre (120, 52).
        assertEquals(Color.RED.getRGB(), paint(page).getRGB(210, 104));
        assertEquals(Color.WHITE.getRGB(), paint(page).getRGB(240, 70));
        rect.setRotationAngle(Math.PI / 2);
        // Turned a quarter turn about (120, 52), the bar spans document x 118 to 122 and y 32 to
        // 72. That empties (105, 52) and covers (120, 35), which is image point (240, 70).
        assertEquals(Color.WHITE.getRGB(), paint(page).getRGB(210, 104));
        assertEquals(Color.RED.getRGB(), paint(page).getRGB(240, 70));
    }
}
