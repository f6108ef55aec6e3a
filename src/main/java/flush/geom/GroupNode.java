/*
 * A RectNode that also owns a list of child BoxNodes, handed out live by getNodes; setNodes copies
 * its argument before clearing, so passing getNodes() back keeps the children.
 */
package flush.geom;

import java.util.ArrayList;
import java.util.List;

public class GroupNode extends RectNode {
    private List<BoxNode> nodes = new ArrayList<BoxNode>();

    public List<BoxNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<BoxNode> nodes) {
        nodes = new ArrayList<BoxNode>(nodes);
        this.nodes.clear();
        this.nodes.addAll(nodes);
    }
}
