/*
 * Plain node holding a value, a name and a parent link.
 */
package unnamed;

class StyledNode {

    Object value;
    String name;
    StyledNode parent;
}
