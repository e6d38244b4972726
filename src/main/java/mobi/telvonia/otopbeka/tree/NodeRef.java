/*
 * Holds a single beacon info given at construction and returns it.
 */
package mobi.telvonia.otopbeka.tree;

import mobi.telvonia.otopbeka.model.BeaconInfo;

public class NodeRef {
    private BeaconInfo node;

    public NodeRef(BeaconInfo node) {
        this.node = node;
    }

    public BeaconInfo getNode() {
        return node;
    }
}
