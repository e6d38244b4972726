/*
 * Holds a list of beacon infos given at construction and returns it unchanged.
 */
package mobi.telvonia.otopbeka.tree;

import java.util.List;

import mobi.telvonia.otopbeka.model.BeaconInfo;

public class NodeList {
    private List<BeaconInfo> children;

    public NodeList(List<BeaconInfo> children) {
        this.children = children;
    }

    public List<BeaconInfo> getChildren() {
        return children;
    }
}
