/*
 * Saves documents as java.beans XML and loads them back. save sets up an XMLEncoder with
 * persistence delegates for LengthUnit, the constant-style unit and alignment types, gradient
 * paints, points and Bezier points. open first runs the raw bytes through checked, a SAX pass that
 * accepts only listed element names, method names and classes. It then decodes the same bytes with
 * XMLDecoder. main saves a sample document with gradients and a path in memory, loads it back and
 * prints what it got.
 */
package flush.doc;

import flush.geom.BoxNode;
import flush.geom.LengthUnit;
import flush.geom.PathNode;
import flush.geom.RectNode;
import flush.geom.TextNode;
import flush.geom.Unit;

import java.awt.Color;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.ExceptionListener;
import java.beans.Expression;
import java.beans.PersistenceDelegate;
import java.beans.Statement;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.apache.batik.ext.awt.LinearGradientPaint;
import org.apache.batik.ext.awt.RadialGradientPaint;
import org.jdesktop.swingx.editors.PainterPropertyEditor;
import org.joshy.util.u;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DocUtils {
    public static void save(OutputStream output, Object doc) {
        XMLEncoder encoder= new XMLEncoder(output);
         // The listener rethrows as RuntimeException. Any encoding problem therefore comes out of
         // writeObject as an exception instead of being logged while encoding carries on.
         encoder.setExceptionListener(new ExceptionListener() {
             public void exceptionThrown(Exception exception) {
                 u.p("exception: "+exception.getMessage());
                 u.p(exception);
                 throw new RuntimeException(exception);
             }
         });
        // Delegates must be registered before writeObject. A type with no delegate falls back to
        // default JavaBeans encoding, which needs a no-argument constructor and matching getters
        // and setters.
        encoder.setPersistenceDelegate(LengthUnit.class, new LengthUnitPersistenceDelegate());
        encoder.setPersistenceDelegate(Unit.class, new TypeSafeEnumPersistenceDelegate());
        encoder.setPersistenceDelegate(TextNode.HorizontalAlign.class, new TypeSafeEnumPersistenceDelegate());
        encoder.setPersistenceDelegate(TextNode.VerticalAlign.class, new TypeSafeEnumPersistenceDelegate());
        encoder.setPersistenceDelegate(RadialGradientPaint.class, new PainterPropertyEditor.RadialGradientPaintDelegate());
        encoder.setPersistenceDelegate(LinearGradientPaint.class, new PainterPropertyEditor.LinearGradientPaintDelegate());
        encoder.setPersistenceDelegate(Point2D.Float.class, new PainterPropertyEditor.Point2DDelegate());
        encoder.setPersistenceDelegate(Point2D.Double.class, new PainterPropertyEditor.Point2DDelegate());
        encoder.setPersistenceDelegate(PathNode.BezierPoint.class, new BezierPointDelegate());
        encoder.setPersistenceDelegate(PathNode.BezierPoint.Type.class, new TypeSafeEnumPersistenceDelegate());
        
        
        encoder.writeObject(doc);
        encoder.close();
    }
    /**
     * Writes LengthUnit as a no-argument construction followed by explicit setUnit and setAmount
     * calls, so both values are always written out.
     */
    static class LengthUnitPersistenceDelegate extends DefaultPersistenceDelegate {
        @Override
        protected void initialize(Class type, Object oldInstance, Object newInstance, Encoder out) {
            super.initialize(type, oldInstance, newInstance, out);
            LengthUnit lu_old = (LengthUnit)oldInstance;

            out.writeStatement(new Statement(oldInstance,"setUnit",new Object[] {lu_old.getUnit()}));
            out.writeStatement(new Statement(oldInstance,"setAmount",new Object[] {lu_old.getAmount()}));

        }

    }
    
    static class TypeSafeEnumPersistenceDelegate extends PersistenceDelegate {
        protected boolean mutatesTo(Object oldInstance, Object newInstance) {
            // Only the very same object counts as equal, so two different constants are never
            // treated as the same value.
            return oldInstance == newInstance;
        }
        
        /**
         * Encodes a constant as a read of the public static final field of its own class that
         * holds it. For example, Unit.Pixels becomes the static field Pixels of Unit. The decoder
         * then gets the existing constant back instead of building a new object.
         */
        protected Expression instantiate(Object oldInstance, Encoder out) {
            Class type = oldInstance.getClass();
            if (!Modifier.isPublic(type.getModifiers())) {
                throw new IllegalArgumentException("Could not instantiate instance of non-public class: " + oldInstance);
            }
            for(Field field : type.getFields()) {
                int mod = field.getModifiers();
                // Fields inherited from another class are skipped, so only constants declared by
                // the value's own class can match.
                if (Modifier.isPublic(mod) && Modifier.isStatic(mod) && Modifier.isFinal(mod) && (type == field.getDeclaringClass())) {
                    try {
                        if (oldInstance == field.get(null)) {
                            
                            return new Expression(oldInstance, field, "get", new Object[]{null});
                        }
                    }
                    catch(IllegalAccessException exception) {
                        throw new IllegalArgumentException("Could not get value of the field: " + field, exception);
                    }
                }
            }
            // No matching field was found, for example for an instance made outside the class's
            // constants.
            throw new IllegalArgumentException("Could not instantiate value: " + oldInstance);
        }
    }
    
    public static DesignerDoc open(InputStream input) {
        XMLDecoder decoder = new XMLDecoder(checked(input));
        // The cast throws ClassCastException if the root object in the XML is not a DesignerDoc.
        DesignerDoc newdoc = (DesignerDoc) decoder.readObject();
        decoder.close();
        return newdoc;
    }
    
    /**
     * Allowed element names. Any element outside this set, for example <property>, fails the
     * check.
     */
    private static final Set<String> ELEMENTS = Set.of("java", "object", "void", "array", "null", "string",
            "boolean", "char", "byte", "short", "int", "long", "float", "double");
    /**
     * Classes allowed in a class attribute besides the flush.doc and flush.geom packages. They
     * include the XMLDecoder root class, float for float arrays, and the colors, points, stroke
     * and gradient paints used by nodes.
     */
    private static final Set<String> CLASSES = Set.of("java.beans.XMLDecoder", "float", "java.awt.Color",
            "java.awt.Point", "java.awt.BasicStroke", "java.awt.geom.Point2D$Float", "java.awt.geom.Point2D$Double",
            LinearGradientPaint.class.getName(), RadialGradientPaint.class.getName());
    /**
     * The only names accepted in a method attribute; any other method name is refused.
     */
    private static final Set<String> METHODS = Set.of("add", "getField", "set");

    // reads and closes the input, refusing any element, class or method that save does not write
    static InputStream checked(InputStream input) {
        // The input is fully read and closed here, even when the check fails.
        try (input) {
            byte[] bytes = input.readAllBytes();
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Refusing a DOCTYPE means the XML cannot declare entities or pull in outside content.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.newSAXParser().parse(new ByteArrayInputStream(bytes), new DefaultHandler() {
                public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
                    String type = attributes.getValue("class");
                    String method = attributes.getValue("method");
                    // An element fails if its name is not listed, if it has a method attribute not
                    // in METHODS, or if its class attribute is neither listed nor in the two
                    // packages. The package pattern must match the whole name:
                    // "flush.geom.RectNode" passes, but "java.util.ArrayList" and "flush.docx.X"
                    // fail.
                    if (!ELEMENTS.contains(name) || method != null && !METHODS.contains(method)
                            || type != null && !CLASSES.contains(type) && !type.matches("flush\\.(doc|geom)\\..*")) {
                        throw new SAXException("not allowed in a document: <" + name + "> " + type + " " + method);
                    }
                }
            });
            // The original stream has already been used up, so XMLDecoder reads a fresh stream
            // over the same checked bytes.
            return new ByteArrayInputStream(bytes);
        } catch (Exception ex) {
            // Read errors, parser setup errors and refused content all come out as
            // IllegalArgumentException.
            throw new IllegalArgumentException(ex);
        }
    }

    private DocUtils() {
    }
    
    
    /**
     * Writes a BezierPoint as a call to its three-argument constructor, using the point and both
     * control-point properties in that order.
     */
    public static final class BezierPointDelegate extends DefaultPersistenceDelegate {
        public BezierPointDelegate() {
            super(new String[] { "point" ,"controlPoint1", "controlPoint2" });
        }
    }
    
    public static void main(String ... args) {
        DesignerDoc doc = new DesignerDoc();
        RadialGradientPaint rp = new RadialGradientPaint(
                new Point2D.Double(0.5,0.5), 
                0.2f,
                new float[] {0.0f,0.5f,1.0f},
                new Color[] { Color.BLACK, Color.WHITE, Color.RED });
        LinearGradientPaint lp = new LinearGradientPaint(
                new Point(0,0),
                new Point(10,10),
                new float[] {0.0f,0.5f,1.0f},
                new Color[] { Color.BLACK, Color.WHITE, Color.RED }
                );
        RectNode rn = new RectNode();
        rn.setBackgroundPaint(rp);
        rn.setForegroundPaint(lp);
        doc.getPages().get(0).getLayers().get(0).addNode(rn);
        PathNode pn = new PathNode();
        // Each point takes an anchor and two control points, the same order the delegate writes
        // them in.
        PathNode.BezierPoint bp1 = new PathNode.BezierPoint(new Point(0,0),new Point(-5,-5),new Point(5,-5));
        bp1.setType(PathNode.BezierPoint.Type.Curved);
        pn.addPoint(bp1);
        PathNode.BezierPoint bp2 = new PathNode.BezierPoint(new Point(0,0),new Point(-5,-5),new Point(5,-5));
        bp2.setType(PathNode.BezierPoint.Type.Curved);
        pn.addPoint(bp2);
        PathNode.BezierPoint bp3 = new PathNode.BezierPoint(new Point(0,0),new Point(-5,-5),new Point(5,-5));
        bp3.setType(PathNode.BezierPoint.Type.Curved);
        pn.addPoint(bp3);
        doc.getPages().get(0).getLayers().get(0).addNode(pn);
        
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream(300);
            
        save(baos, doc);
        System.out.println("wrote: " + baos.toString());
        // Loads the bytes just written, so the printout shows whether the two nodes and the path's
        // three points came back.
        DesignerDoc doc2 = open(new ByteArrayInputStream(baos.toByteArray()));
        System.out.println("doc 2 ="+doc2);
        
        Layer lay = doc2.getPages().get(0).getLayers().get(0);
        u.p("layer nodes = " + lay.getNodes().size());
        for(BoxNode nd : lay.getNodes()) {
            u.p("node = : " +nd);
            if(nd instanceof PathNode) {
                PathNode path = (PathNode)nd;
                u.p("points = "+path.getPoints().size());
            }
        }
    }
}
