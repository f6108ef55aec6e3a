/*
 * Draws a page's nodes onto a Swing panel. paintComponent clears the panel and turns on
 * antialiasing, then calls paintPage. paintPage scales the page to the panel width and hands each
 * layer's nodes to paintNodes. paintNodes walks into groups and passes every leaf node to
 * paintNode. paintNode draws, in order, the shadow, the fill, any text or image, and the outline.
 * The static methods take their flags as arguments, so other callers can ask for selection
 * styling.
 */
package flush.canvas;

import flush.doc.Layer;
import flush.doc.Page;
import flush.geom.BoxNode;
import flush.geom.GroupNode;
import flush.geom.ImageNode;
import flush.geom.PathNode;
import flush.geom.TextNode;
import flush.geom.Unit;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.jdesktop.swingx.graphics.GraphicsUtilities;
import org.jdesktop.swingx.graphics.ShadowRenderer;

public class PreviewCanvas extends JPanel {
    private Page page;

    public void setPage(Page page) {
        this.page = page;
    }
    
    public void paintComponent(Graphics g) {
        // The whole panel is filled first because paintPage draws only nodes, and a page can be
        // null.
        g.setColor(getBackground());
        g.fillRect(0,0,getWidth(),getHeight());
        ((Graphics2D)g).setRenderingHint(
                        RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);
            
        paintPage(g,page,getWidth(),getHeight());
    }

    public static void paintPage(Graphics g, Page page, int width, int height) {
        // Drawing happens on a copy, so the scale below does not carry over into the caller's
        // Graphics; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        if(page != null) {
            // scale the screen width to the page width
            double rw = width;
            
            // default is 300
            double pw = page.getMetrics().getWidth().as(Unit.Pixels);
            // Only the width sets the scale, and it is used for both axes, so proportions hold.
            // Example: a 600-pixel-wide panel showing the default 300-pixel page gives 2.0, so a
            // node at x=100 lands at x=200.
            double scale = rw/pw;
            g2.scale(scale, scale);
            
            
            // paint all the layers
            for(Layer l : page.getLayers()) {
                // Layers are drawn in list order, so later layers cover earlier ones. The preview
                // always paints backgrounds and never marks nodes as selected.
                paintNodes(l.getNodes(),g2,false,true,false,false);
            }
        }
        g2.dispose();
    }

    public static void paintNodes(Iterable<BoxNode> nodes, Graphics2D g, boolean isSelected, boolean paintbg, boolean drawBounds, boolean drawHandles) {
        for(BoxNode n : nodes) {
            if(n instanceof GroupNode) {
                GroupNode group = (GroupNode) n;
                // Members of a group keep the selection and background flags, but bounds and
                // handles are turned off for them; nested groups recurse further.
                paintNodes(group.getNodes(), g, isSelected, paintbg, false, false);
            } else {
                paintNode(n,g, isSelected, paintbg, drawBounds, drawHandles);
            }
        }
    }

    public static void paintNode(BoxNode r, Graphics2D gfx, boolean isSelected, boolean paintbg, boolean drawBounds, boolean drawHandles) {
        Graphics2D g = (Graphics2D) gfx.create();
        // The rotation point is relative to the node, so X and Y are added to turn it into page
        // coordinates before rotating.
        g.rotate(r.getRotationAngle(), r.getX()+r.getRotationPoint().getX(),r.getY()+r.getRotationPoint().getY());
        
        // A node whose shape is null draws nothing at all, not even its text, image or shadow.
        if(r.getRelativeShape(g) != null) {
            // From here on, the node's relative shape is drawn with its top-left corner at the
            // node's position.
            g.translate(r.getX(), r.getY());
            
            // The shadow is drawn before the fill so the fill lies over it. There is no shadow on
            // selected nodes or when backgrounds are off.
            if(r.getShadow() != null && r.getShadow().isVisible() && !isSelected && paintbg) {
                drawShadow(g,r);
            }

            // Text nodes and open paths are not filled; an open path gets only its outline below.
            if(paintbg && !(r instanceof TextNode) && (!(r instanceof PathNode) || ((PathNode)r).isClosed() )) {
                g.setPaint(r.getBackgroundPaint());
                g.fill(r.getRelativeShape(g));
            }
            if (r instanceof TextNode) {
                ((TextNode)r).fillText(g);
            }
            if (r instanceof ImageNode) {
                ImageNode in = (ImageNode) r;
                Image img = in.getImage();                
                // The image is stretched to the node's box, with the width and height cut down to
                // whole pixels.
                g.drawImage(img,0,0,(int)in.getWidth(),(int)in.getHeight(),null);

            }
            if(!(r instanceof TextNode)) {
                // For a selected node, the outline uses a translucent red (alpha 100 of 255) in
                // place of its foreground paint.
                if(isSelected) {
                    g.setPaint(new Color(255,0,0,100));            
                } else {
                    g.setPaint(r.getForegroundPaint());
                }
                Stroke oldStroke = g.getStroke();
                g.setStroke(r.getStroke());
                g.draw(r.getRelativeShape(g));
                g.setStroke(oldStroke);
            }
            
            g.translate(-r.getX(), -r.getY());
        }
        g.dispose();
    }

    /**
     * Draws the node's fill into an offscreen image, blurs it with SwingX's ShadowRenderer using
     * the shadow's color, opacity and width, and draws the result under the node.
     */
    public static void drawShadow(Graphics2D g, BoxNode r) {
        float offset = r.getShadow().getOffset();
        double angle = r.getShadow().getAngle();
        // The offset points along the angle, with sin giving x and cos giving y, so angle 0 points
        // straight down. With offset 5, angle 0 gives (0,5) and angle π/2 gives (5,0).
        double offx = Math.sin(angle)*offset;
        double offy = Math.cos(angle)*offset;
        ShadowRenderer shad = new ShadowRenderer();
        float width = r.getShadow().getWidth();
        shad.setColor(r.getShadow().getColor());
        shad.setOpacity(r.getShadow().getAlpha());
        shad.setSize((int)r.getShadow().getWidth());
        // The image gets 2·|offset| of padding in each direction. Example: a 100x50 node with
        // offset 5 gives a 110x60 image.
        BufferedImage img = new BufferedImage(
            (int)r.getWidth()+(int)Math.abs(offset*2),
            (int)r.getHeight()+(int)Math.abs(offset*2),
            BufferedImage.TYPE_INT_ARGB);
        Graphics2D ig = img.createGraphics();
        // The first translate moves the shape inside the padding; the second shifts it by the
        // angled offset.
        ig.translate(offset,offset);
        ig.translate(offx,offy);
        ig.setPaint(r.getBackgroundPaint());
        if(r instanceof TextNode) {
            ((TextNode)r).fillText(ig);
        } else {
            ig.fill(r.getRelativeShape(ig));
        }
        ig.dispose();
        BufferedImage img2 = shad.createShadow(img);
        img2 = GraphicsUtilities.toCompatibleImage(img2);
        // The shadow image is moved back by the padding offset and by the shadow width, which is
        // the blur size given to ShadowRenderer, so it lines up with the node's origin.
        g.drawImage(img2,
                (int)-offset-(int)width, 
                (int)-offset-(int)width,
                null);
    }

    

}
