/*
 * Keeps an ordered list of BoxNode objects, which getNodes returns as the live list itself, so
 * anything added or removed through it changes the layer.
 */
package flush.doc;

import flush.geom.BoxNode;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.beans.AbstractBean;

public class Layer extends AbstractBean {
    private List<BoxNode> nodes = new ArrayList<BoxNode>();

    public List<BoxNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<BoxNode> nodes) {
        // Copying the argument first means setNodes(getNodes()) survives the clear below instead
        // of emptying itself.
        nodes = new ArrayList<BoxNode>(nodes);
        this.nodes.clear();
        this.nodes.addAll(nodes);
    }

    public void addNode(BoxNode node) {
        nodes.add(node);
    }
}
