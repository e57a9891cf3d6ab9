package org.jsoup.nodes;

/** A text node; H() is its whole text. */
public class f extends s_2 {
    public f(TextNode node) {
        super(node);
    }

    public String H() {
        return ((TextNode) node).getWholeText();
    }
}
