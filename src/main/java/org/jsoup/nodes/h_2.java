package org.jsoup.nodes;

/** A document; q is its parser. */
public class h_2 extends s_2 {
    public final org.jsoup.parser.f q;

    public h_2(Document document) {
        super(document);
        this.q = new org.jsoup.parser.f(document.parser());
    }
}
