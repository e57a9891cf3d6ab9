package org.jsoup.nodes;

/** An element. */
public class l_2 extends s_2 {
    public l_2(Element element) {
        super(element);
    }
}
