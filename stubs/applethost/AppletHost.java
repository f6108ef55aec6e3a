// Stand-in for the browser's applet host, which Java 17 no longer has: it only does the host's part,
// giving flush.applet.Viewer its parameters (name=value arguments) and a document base, and showing it.
package applethost;

import flush.applet.Viewer;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

public class AppletHost implements AppletStub {
    private final Map<String,String> parameters = new HashMap<String,String>();
    private final URL base;

    public AppletHost(String... args) throws MalformedURLException {
        for(String arg : args) {
            int eq = arg.indexOf('=');
            parameters.put(arg.substring(0, eq), arg.substring(eq + 1));
        }
        base = new File(System.getProperty("user.dir")).toURI().toURL();
    }

    public Viewer start() {
        Viewer viewer = new Viewer();
        viewer.setStub(this);
        viewer.init();
        viewer.start();
        return viewer;
    }

    public static void main(String... args) throws MalformedURLException {
        JFrame frame = new JFrame("Viewer");
        frame.add(new AppletHost(args).start());
        frame.setSize(600, 400);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return base;
    }

    public URL getCodeBase() {
        return base;
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    public AppletContext getAppletContext() {
        // Gives null in this stub, whereas a browser's applet host hands the applet an
        // AppletContext.
        return null;
    }

    /**
     * Ignored here, whereas a browser's host would resize the applet.
     */
    public void appletResize(int width, int height) {
    }
}
