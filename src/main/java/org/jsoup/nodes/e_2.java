package org.jsoup.nodes;

/** A data node (script or style content); H() is its data. */
public class e_2 extends s_2 {
    public e_2(DataNode node) {
        super(node);
    }

    public String H() {
        return ((DataNode) node).getWholeData();
    }
}
