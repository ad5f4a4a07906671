/*
 * Models a tree of boxes keyed by a four-character type code packed into an int. ContainerBox
 * nodes hold child containers and leaf boxes, and LeafBox nodes carry a data payload. Lookups
 * search only a container's own child lists, not deeper levels, and return the first child whose
 * type matches. The static helpers split a packed header word and render a type code as text for
 * toString.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract class Box {
    public final int type;

    public Box(int type) {
        this.type = type;
    }

    /**
     * Takes the four bytes from most to least significant, so 0x41424344 renders as "ABCD"; each
     * byte becomes the char with that value.
     */
    public static String fourCcToString(int paramInt) {
        return "" + (char) (paramInt >> 24 & 0xFF) + (char) (paramInt >> 16 & 0xFF)
                + (char) (paramInt >> 8 & 0xFF) + (char) (paramInt & 0xFF);
    }

    /**
     * Keeps the low 24 bits; with getVersion, 0x01000003 splits into version 1 and flags 3.
     */
    public static int getFlags(int paramInt) {
        return paramInt & 0xFFFFFF;
    }

    /**
     * The mask after the shift keeps the result in 0..255 even when the sign bit is set, since >>
     * sign-extends.
     */
    public static int getVersion(int paramInt) {
        return paramInt >> 24 & 0xFF;
    }

    @Override
    public String toString() {
        return fourCcToString(this.type);
    }

    static final class ContainerBox extends Box {
        public final long timestamp;
        /**
         * Children keep their insertion order, which decides the one getContainer or getLeaf
         * returns when several share a type.
         */
        public final List<LeafBox> leaves;
        public final List<ContainerBox> containers;

        public ContainerBox(int type, long timestamp) {
            super(type);
            this.timestamp = timestamp;
            this.leaves = new ArrayList();
            this.containers = new ArrayList();
        }

        public void addContainer(ContainerBox paramContainerBox) {
            this.containers.add(paramContainerBox);
        }

        public void addLeaf(LeafBox paramLeafBox) {
            this.leaves.add(paramLeafBox);
        }

        /**
         * Linear scan that returns the first direct child with the given type, or null when none
         * matches or the list is empty.
         */
        public ContainerBox getContainer(int paramInt) {
            int i = this.containers.size();
            for (int j = 0; ; j++) {
                if (j >= i) {
                    return null;
                }
                ContainerBox localContainerBox = this.containers.get(j);
                if (localContainerBox.type == paramInt) {
                    return localContainerBox;
                }
            }
        }

        /**
         * Same first-match linear scan as getContainer, but over the leaves.
         */
        public LeafBox getLeaf(int paramInt) {
            int i = this.leaves.size();
            for (int j = 0; ; j++) {
                if (j >= i) {
                    return null;
                }
                LeafBox localLeafBox = this.leaves.get(j);
                if (localLeafBox.type == paramInt) {
                    return localLeafBox;
                }
            }
        }

        @Override
        public String toString() {
            // Nested containers print through their own toString, so the whole subtree is rendered
            // recursively.
            return fourCcToString(this.type) + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: " + Arrays.toString(this.containers.toArray());
        }
    }

    static final class LeafBox extends Box {
        public final tx3 data;

        public LeafBox(int type, tx3 data) {
            super(type);
            this.data = data;
        }
    }
}
