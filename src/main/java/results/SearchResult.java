package results;

/**
 * One web search hit, as DuckDuckGoSearcher reads it from a result page.
 */
public final class SearchResult {
    public String title;
    public String url;
    public String snippet;
    public String iconUrl;
}
