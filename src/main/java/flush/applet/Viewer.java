/*
 * Shows one page of a drawing in a PreviewCanvas that fills the applet. The constructor builds a
 * small sample page and shows it. init runs later and may then change the canvas background and
 * replace that page with page 0 of a document loaded from a URL parameter.
 */
package flush.applet;

import flush.canvas.PreviewCanvas;
import flush.doc.DesignerDoc;
import flush.doc.DocUtils;
import flush.geom.OvalNode;
import flush.geom.RectNode;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JApplet;

public class Viewer extends JApplet {
    PreviewCanvas canvas = new PreviewCanvas();
    
    /**
     * Puts a red 300 by 100 rectangle and a blue oval with a 9-pixel outline on page 0, layer 0 of
     * a new document. The oval is given no size here, so it keeps whatever OvalNode starts with.
     */
    public Viewer() {
        DesignerDoc doc = new DesignerDoc();
        RectNode rn = new RectNode();
        rn.setWidth(300);
        rn.setHeight(100);
        rn.setBackgroundPaint(Color.RED);
        doc.getPage(0).getLayer(0).addNode(rn);
        
        OvalNode on = new OvalNode();
        on.setBackgroundPaint(Color.BLUE);
        on.setStroke(new BasicStroke(9));
        doc.getPage(0).getLayer(0).addNode(on);
        
        setLayout(new BorderLayout());
        add(canvas,BorderLayout.CENTER);
        
        canvas.setPage(doc.getPage(0));
        
    }
    
    public void init() {
        super.init();
        if(getParameter("background") != null) {
            String bgs = getParameter("background");
            // The parameter is read as hexadecimal RGB, so "FF8000" gives 0xFF8000, an orange. A
            // value that is not hex throws NumberFormatException out of init.
            int bgi = Integer.parseInt(bgs,16);
            canvas.setBackground(new Color(bgi));
        }
        if(getParameter("document") != null) {
            try {
                String docs = getParameter("document");
                // A relative name resolves against the applet's document base. If opening or
                // reading fails, the error is logged and the sample page stays on screen.
                URL url = new URL(getDocumentBase(),docs);
                DesignerDoc ndoc = DocUtils.open(url.openStream());
                canvas.setPage(ndoc.getPage(0));
                
            } catch (Exception ex) {
                Logger.getLogger("global").log(Level.SEVERE, null, ex);
            } 
        }
    }
}
