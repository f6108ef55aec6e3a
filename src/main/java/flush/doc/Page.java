/*
 * One page of a document: an ordered list of layers, the page's size and margins, a short name and
 * a free-form metadata map. Changes to metrics and the name send property events; changes to the
 * layers do not.
 */
package flush.doc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdesktop.beans.AbstractBean;

public class Page extends AbstractBean {
    private String shortName;
    private List<Layer> layers;
    private PageMetrics metrics;
    private Map<String,Object> metadata;

    public Page() {
        layers = new ArrayList<Layer>();
        metrics = new PageMetrics();
        // Every new page starts with one layer, so getLayer(0) is always available on a fresh
        // page; Viewer and DesignerDoc.main both use this.
        addLayer(new Layer());
        setShortName("unamed page");
        // getMetadata returns this map itself, so callers add entries straight into it.
        metadata = new HashMap<String, Object>();
    }

    

    public PageMetrics getMetrics() {
        return metrics;
    }

    public void setMetrics(PageMetrics metrics) {
        PageMetrics old = getMetrics();
        this.metrics = metrics;
        this.firePropertyChange("metrics", old, getMetrics());
    }
    
    public List<Layer> getLayers() {
        return layers;
    }

    public void setLayers(List<Layer> layers) {
        // The argument is copied first, so passing getLayers() itself does not empty the list
        // before it is copied back.
        layers = new ArrayList<Layer>(layers);
        this.layers.clear();
        this.layers.addAll(layers);
    }

    public void addLayer(Layer layer) {
        layers.add(layer);
    }
    
    public Layer getLayer(int layer) {
        return layers.get(layer);
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        String old = getShortName();
        this.shortName = shortName;
        // Listeners get the name before and after the change.
        firePropertyChange("shortName", old, getShortName());
    }

    public Map<String,Object> getMetadata() {
        return metadata;
    }
    
}
