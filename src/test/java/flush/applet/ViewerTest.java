/*
 * Tests the applet viewer by starting it through AppletHost with name=value parameters and
 * painting its canvas into a 600 by 400 image. Each check then reads single pixel colours from
 * that image. The three tests cover the sample page shown with no parameters, a background colour
 * together with a saved document, and documents that either do not exist or would call a method
 * when decoded. Tests that point user.dir at a temporary folder depend on the @After method to
 * restore it.
 */
package flush.applet;

import static org.junit.Assert.*;

import applethost.AppletHost;
import flush.doc.DesignerDoc;
import flush.doc.DocUtils;
import flush.geom.RectNode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ViewerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit makes a new instance for each test, so this holds the folder as it was before that
     * test.
     */
    private final String startFolder = System.getProperty("user.dir");

    @After
    public void restoreStartFolder() {
        // AppletHost takes user.dir as the document base, so leaving a temporary folder here would
        // redirect the tests that follow.
        System.setProperty("user.dir", startFolder);
    }

    private static BufferedImage show(String... parameters) throws Exception {
        // AppletHost reads user.dir while it is being constructed, so a test has to set it before
        // calling show.
        Viewer viewer = new AppletHost(parameters).start();
        viewer.canvas.setSize(600, 400);
        BufferedImage img = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        // Paints straight into the image with no window on screen; the size is set first so the
        // canvas lays out at 600 by 400.
        viewer.canvas.paintComponent(img.getGraphics());
        return img;
    }

    @Test
    public void withoutParametersShowsTheSamplePageAcrossTheWidth() throws Exception {
        BufferedImage img = show();
        // Red near the right edge at y 100 but not at y 300, with blue further left, is what the
        // test name calls the sample page across the width.
        assertEquals(Color.RED.getRGB(), img.getRGB(590, 100));
        assertEquals(Color.BLUE.getRGB(), img.getRGB(100, 100));
        assertNotEquals(Color.RED.getRGB(), img.getRGB(590, 300));
    }

    @Test
    public void backgroundAndDocumentParametersShowThatColourAndDocument() throws Exception {
        DesignerDoc doc = new DesignerDoc();
        RectNode rect = new RectNode();
        rect.setX(200);
        rect.setBackgroundPaint(Color.GREEN);
        doc.getPage(0).getLayer(0).addNode(rect);
        DocUtils.save(new FileOutputStream(new File(folder.getRoot(), "saved.xml")), doc);
        // The relative name saved.xml is then found against the document base, which is this
        // temporary folder.
        System.setProperty("user.dir", folder.getRoot().getPath());

        BufferedImage img = show("background=ffffcc", "document=saved.xml");
        // getRGB on a TYPE_INT_RGB image always reports alpha 0xff, so the parameter ffffcc reads
        // back as 0xffffffcc.
        assertEquals(0xffffffcc, img.getRGB(590, 350));
        assertEquals(Color.GREEN.getRGB(), img.getRGB(500, 100));
        assertEquals(0xffffffcc, img.getRGB(100, 100));
    }

    @Test
    public void aDocumentThatDoesNotLoadLeavesTheSamplePage() throws Exception {
        System.setProperty("user.dir", folder.getRoot().getPath());
        BufferedImage img = show("document=missing.xml");
        assertEquals(Color.BLUE.getRGB(), img.getRGB(100, 100));

        // The XML uses the java.beans XMLEncoder format, and decoding it would run
        // System.setProperty.
        Files.writeString(folder.newFile("calls.xml").toPath(), "<java><object class=\"java.lang.System\" method=\"setProperty\">"
                + "<string>flush.called</string><string>yes</string></object></java>");
        img = show("document=calls.xml");
        assertEquals(Color.BLUE.getRGB(), img.getRGB(100, 100));
        // The property is still unset, so nothing in that file was executed while loading, and the
        // sample page stayed.
        assertNull(System.getProperty("flush.called"));
    }
}
