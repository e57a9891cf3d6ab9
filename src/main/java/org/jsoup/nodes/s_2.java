package org.jsoup.nodes;

/** A document node (jsoup Node); z() is its owner document, or null. */
public class s_2 {
    public final Node node;

    public s_2(Node node) {
        this.node = node;
    }

    public h_2 z() {
        Document document = node.ownerDocument();
        return document == null ? null : new h_2(document);
    }
}
