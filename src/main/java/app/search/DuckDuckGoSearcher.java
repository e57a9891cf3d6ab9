/*
 * Runs a search against the DuckDuckGo HTML endpoint and turns the returned page into results
 * keyed by URL. search builds a form from params, POSTs it with jsoup, reads each result__body
 * block, then collects the inputs of a single nav-link element into filters. The copy constructor
 * seeds params with the earlier searcher's filters, so a call with a non-zero page on the new
 * searcher posts those collected fields instead of a fresh query.
 */
package app.search;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import callback.DispatchConsumer;

import com.seldelin.web.util.searchengine.duckduckgo.Regions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import results.SearchResult;

import agent.UserAgents;

import org.jsoup.Connection;
import org.jsoup.helper.HttpConnection;
import org.jsoup.helper.Validate;
import org.jsoup.helper.ValidationException;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import app.support.LocaleUtils;

public final class DuckDuckGoSearcher
{
    /**
     * Set to false in every constructor and never changed within this class.
     */
    public final AtomicBoolean inProgress;
    /**
     * Replaced by a new map after each search whose request succeeds; null until then.
     */
    public HashMap filters;
    /**
     * Form fields posted with the request; every key and value must be a String, because
     * RequestParamAdder casts them.
     */
    public HashMap params;
    
    public DuckDuckGoSearcher(int i)
    {
        this.inProgress = new AtomicBoolean(false);
    }
    
    public DuckDuckGoSearcher()
    {
        this.inProgress = new AtomicBoolean(false);
        params = new HashMap();
    }
    
    /**
     * Uses the other searcher's filters map itself, so clearing or filling params here also
     * changes that map.
     */
    public DuckDuckGoSearcher(@NonNull DuckDuckGoSearcher previous)
    {
        this.inProgress = new AtomicBoolean(false);
        params = previous.filters;
        
        if (params == null)
        {
            params = new HashMap();
        }
    }
    
    @NonNull
    public final LinkedHashMap search(int page, @NonNull String query) throws IOException
    {
        LinkedHashMap resultList = new LinkedHashMap();
        
        // If this is not the case, the params was unchanged.
        if (page == 0)
        {
            params.clear();
        }
        
        // With a non-zero page and params inherited from filters, this block is skipped and the
        // query argument is not sent.
        if (params.isEmpty())
        {
            params.put("q", query);
            int defaultIndex = LocaleUtils.DEFAULT_INDEX;
            // kl comes from the first locale of the system configuration, not from the app's own
            // locale.
            params.put("kl", new Regions().getLocalStringFor(Resources.getSystem().getConfiguration().getLocales().get(0)));
            params.put("kf", "fw");
            params.put("k1", "-1");
        }
        
        final String url = "https://html.duckduckgo.com/html/";
        HttpConnection request = new HttpConnection();
        Validate.notEmptyParam(url, "url");
        // The system property seldelin.search.url, when set, points the search at another server.
        request.url(System.getProperty("seldelin.search.url", url));
        
        String userAgent = UserAgents.defaultAgent;
        Validate.notNullParam(userAgent, "userAgent");
        Validate.notEmptyParam("User-Agent", "name");
        request.userAgent(userAgent);
        // Each params entry becomes form data, which jsoup sends as the POST body.
        params.forEach(new RequestParamAdder(request));
        Connection.Method method = Connection.Method.POST;
        Validate.notNullParam(method, "method");
        request.method(method);
        Document parse;
        // A network failure or non-OK status throws here, before filters is touched, so filters
        // keeps its value from the previous call.
        parse = request.execute().parse();
        
        Elements resultBodyElements = parse.getElementsByClass("result__body");
        
        for (Element resultBodyElement : resultBodyElements)
        {
            SearchResult result = null;
            Elements resultTitleElements = resultBodyElement.getElementsByClass("result__title");
            
            // A block without a title, a result__a link or its href yields no result; snippet and
            // icon are optional and stay unset when absent.
            if (!resultTitleElements.isEmpty())
            {
                Element titleElement = resultTitleElements.get(0);
                Elements resultA = titleElement.getElementsByClass("result__a");
                
                if (!resultA.isEmpty())
                {
                    Element a = resultA.get(0);
                    
                    if (a.hasAttr("href"))
                    {
                        // The title is the text of the whole title element, not only of the link.
                        String title = titleElement.text();
                        String a_href = a.attr("href");
                        
                        result = new SearchResult();
                        result.title = title;
                        result.url = a_href;
                        
                        Elements resultSnippetElements = resultBodyElement.getElementsByClass("result__snippet");
                        
                        if (!resultSnippetElements.isEmpty())
                        {
                            String snippet = resultSnippetElements.get(0).text();
                            result.snippet = snippet;
                        }
                        
                        Elements resultIconImgElements = resultBodyElement.getElementsByClass("result__icon__img");
                        
                        if (!resultIconImgElements.isEmpty())
                        {
                            Element iconImg = resultIconImgElements.get(0);
                            
                            if (iconImg.hasAttr("src"))
                            {
                                // The src is prefixed exactly as it stands, so it forms a full
                                // address only when it begins with two slashes.
                                result.iconUrl = "https:" + iconImg.attr("src");
                            }
                        }
                    }
                }
            }
            
            if (result != null)
            {
                // Results are kept in page order; a repeated URL overwrites the earlier result but
                // keeps its first position.
                resultList.put(result.url, result);
            }
        }
        
        HashMap filters = new HashMap();
        Elements navLinkElements = parse.getElementsByClass("nav-link");
        
        // With no nav-link element or with several, filters stays empty, so a searcher built from
        // this one starts with empty params and sends a fresh query.
        if (navLinkElements.size() == 1)
        {
            Element navLinkElement = navLinkElements.get(0);
            navLinkElement.getElementsByTag("input").forEach(new DispatchConsumer(4, filters));
        }
        
        this.filters = filters;
        
        return resultList;
    }
}
