/*
 * Adds one optional child Node to an ElementNode and folds it into equality and text output, while
 * the hash stays the parent's.
 */
package unnamed;

public class CompositeNode extends ElementNode {
    Node child;

    CompositeNode(String id) {
        super(2, id);
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other)) {
            return false;
        }
        if (!(other instanceof CompositeNode)) {
            return false;
        }
        CompositeNode compositeNode = (CompositeNode) other;
        // Children are compared with their own equals, and a null child matches only another null
        // child.
        if (child != null) {
            return child.equals(compositeNode.child);
        }
        return compositeNode.child == null;
    }

    public Node getChild() {
        return child;
    }

    @Override
    public int hashCode() {
        // Leaving the child out keeps the hash consistent, because equal nodes must already pass
        // the parent's equals.
        return super.hashCode();
    }

    public void setChild(Node child) {
        this.child = child;
    }

    @Override
    public String toString() {
        String result = child != null ? "CompositeNode(" + child + ")" : "CompositeNode(no child)";
        return result + describe();
    }
}
