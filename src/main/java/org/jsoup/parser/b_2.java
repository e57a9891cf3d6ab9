package org.jsoup.parser;

/** The HTML tree builder. */
public class b_2 {
    public final HtmlTreeBuilder builder = new HtmlTreeBuilder();
}
