package org.jsoup.nodes;

/** A CDATA node; H() is its text. */
public class d_2 extends s_2 {
    public d_2(CDataNode node) {
        super(node);
    }

    public String H() {
        return ((CDataNode) node).text();
    }
}
