package unnamed;

import java.util.List;

/**
 * Dispatches visitor calls for a list of nodes. Nodes inserted through insertNodes() while the
 * list is being dispatched are visited in the same pass.
 */
public class NodeDispatcher {
  final MarkupVisitor visitor;
  List<MarkupNode> nodes;
  int currentIndex;

  public NodeDispatcher(MarkupVisitor visitor) {
    this.visitor = visitor;
  }

  public void insertNodes(List<MarkupNode> nodes, int insertIndex) {
    this.nodes.addAll(currentIndex + insertIndex, nodes);
  }

  public void dispatchNodes(List<MarkupNode> nodes) {
    this.nodes = nodes;
    for (currentIndex = 0; currentIndex < this.nodes.size(); currentIndex++) {
      MarkupNode rawMarkupNode = this.nodes.get(currentIndex);
      if (rawMarkupNode instanceof ElementNode) {
        visitor.visitElement((ElementNode) rawMarkupNode);
        visitor.getRegistry().register(rawMarkupNode);
      }
      if (rawMarkupNode instanceof ContainerNode) {
        visitor.getRegistry().register(rawMarkupNode);
        visitor.visitContainer((ContainerNode) rawMarkupNode);
      }
      if (rawMarkupNode instanceof LeafNode) {
        visitor.getRegistry().register(rawMarkupNode);
        visitor.visitLeaf((LeafNode) rawMarkupNode);
      }
    }
  }
}
