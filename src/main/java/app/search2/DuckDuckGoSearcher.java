package app.search2;

import app.dispatch.w_2;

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

import model.SearchResult;

import net.UserAgents;

import o9.f;
import o9.g_2;
import o9.j_2;

import org.jsoup.Connection;
import org.jsoup.helper.ValidationException;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import p9.c_2;

import app.support.LocaleUtils;

/**
 * Fetches one page of results by posting the HTML form; filters holds the inputs from the nav-link
 * block, which a follow-up searcher posts as its params.
 */
public final class DuckDuckGoSearcher
{
    public final AtomicBoolean inProgress;
    public HashMap filters;
    public HashMap params;
    
    /**
     * Leaves params null, so search on this instance throws NullPointerException until params is
     * assigned.
     */
    public DuckDuckGoSearcher(int i)
    {
        this.inProgress = new AtomicBoolean(false);
    }
    
    public DuckDuckGoSearcher()
    {
        this.inProgress = new AtomicBoolean(false);
        params = (HashMap) new HashMap();
    }
    
    /**
     * The previous instance's filters map becomes params by reference, not copied; with no filters
     * it falls back to an empty map.
     */
    public DuckDuckGoSearcher(@NonNull DuckDuckGoSearcher previous)
    {
        this.inProgress = new AtomicBoolean(false);
        params = previous.filters;
        
        if (params == null)
        {
            params = (HashMap) new HashMap();
        }
    }
    
    /**
     * Page 0 always starts fresh; other pages reuse params and ignore query unless params is
     * empty. Results are keyed by URL, so a repeated URL keeps its first position but holds the
     * later result.
     */
    @NonNull
    public final LinkedHashMap search(int page, @NonNull String query) throws IOException
    {
        LinkedHashMap resultList = (LinkedHashMap) new LinkedHashMap();
        
        // If this is not the case, the params was unchanged.
        if (page == 0)
        {
            params.clear();
        }
        
        // Empty params, from a fresh search or a page with no usable nav-link, get the default
        // form: query, region from the first system locale, and fixed kf and k1 values.
        if (params.isEmpty())
        {
            params.put("q", query);
            int defaultIndex = LocaleUtils.DEFAULT_INDEX;
            params.put("kl", new Regions().getLocalStringFor(Resources.getSystem().getConfiguration().getLocales().get(0)));
            params.put("kf", "fw");
            params.put("k1", "-1");
        }
        
        final String url = "https://html.duckduckgo.com/html/";
        g_2 request = new g_2();
        o9.e_2 entry = new o9.e_2();
        request.a = entry;
        j_2.p(url, "url");
        
        try
        {
            o.a_2 base = new o.a_2(new URL(url));
            entry.a = base.l();
        }
        catch (MalformedURLException e)
        {
            throw new IllegalArgumentException("The supplied URL, 'https://html.duckduckgo.com/html/', is malformed. Make sure it is an absolute URL, and starts with 'http://' or 'https://'. See https://jsoup.org/cookbook/extracting-data/working-with-urls", e);
        }
        
        String userAgent = UserAgents.DEFAULT;
        j_2.r(userAgent, "userAgent");
        j_2.p("User-Agent", "name");
        entry.d("User-Agent");
        entry.a("User-Agent", userAgent);
        // Each entry becomes one form field, in HashMap iteration order.
        params.forEach(new RequestParamAdder(request));
        Connection.Method method = Connection.Method.POST;
        j_2.r(method, "method");
        entry.b = method;
        request.b = f.f(entry, null);
        f response;
        j_2.q(response = request.b);
        j_2.l("Request must be executed (with .execute(), .get(), or .post() before parsing response", response.m);
        
        w_2 inputStreamParser = null;
        p9.a_2 input;
        Document parse;
        
        // A buffered body is reread from its bytes and the flag reset, so it can be parsed more
        // than once; otherwise the live stream is used.
        if (response.g != null)
        {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(response.g.array(), 0, (int) response.g.limit());
            input = new p9.a_2(new c_2(byteArrayInputStream), 0);
            response.n = false;
        }
        else
        {
            input = response.h;
        }
        
        // A stream-backed body can be parsed only once; a second attempt throws here.
        if (response.n)
        {
            throw new ValidationException("Input stream already read and parsed, cannot re-read.");
        }
        
        j_2.q(input);
        response.n = true;
        String charsetName = response.j;
        String baseUri = response.a.toExternalForm();
        org.jsoup.parser.f parser = response.p.k;
        
        try
        {
            inputStreamParser = o9.b_2.a(input, charsetName, baseUri, parser);
            parse = o9.b_2.c(inputStreamParser, baseUri, parser);
        }
        finally
        {
            // The input is closed even when parsing throws.
            if (inputStreamParser != null)
            {
                ((p9.a_2) inputStreamParser.h).close();
            }
        }
        
        response.j = parse.p.g.name();
        response.h();
        
        Elements resultBodyElements = parse.U("result__body");
        
        // Entries without a title, a title link or an href are skipped; snippet and icon stay
        // unset when absent.
        for (Element resultBodyElement : resultBodyElements)
        {
            SearchResult result = null;
            Elements resultTitleElements = resultBodyElement.U("result__title");
            
            if (!resultTitleElements.isEmpty())
            {
                Element titleElement = resultTitleElements.get(0);
                Elements resultA = titleElement.U("result__a");
                
                if (!resultA.isEmpty())
                {
                    Element a = resultA.get(0);
                    
                    if (a.p("href"))
                    {
                        String title = titleElement.Z();
                        String a_href = a.d("href");
                        
                        result = new SearchResult();
                        result.title = title;
                        result.url = a_href;
                        
                        Elements resultSnippetElements = resultBodyElement.U("result__snippet");
                        
                        if (!resultSnippetElements.isEmpty())
                        {
                            String snippet = resultSnippetElements.get(0).Z();
                            result.snippet = snippet;
                        }
                        
                        Elements resultIconImgElements = resultBodyElement.U("result__icon__img");
                        
                        if (!resultIconImgElements.isEmpty())
                        {
                            Element iconImg = resultIconImgElements.get(0);
                            
                            if (iconImg.p("src"))
                            {
                                result.iconUrl = "https:" + iconImg.d("src");
                            }
                        }
                    }
                }
            }
            
            if (result != null)
            {
                resultList.put(result.url, result);
            }
        }
        
        HashMap filters = new HashMap();
        Elements navLinkElements = parse.U("nav-link");
        
        // Filters are read only when exactly one nav-link exists; otherwise they stay empty, and a
        // follow-up search posts the default form.
        if (navLinkElements.size() == 1)
        {
            Element navLinkElement = navLinkElements.get(0);
            j_2.n("input");
            String inputTag = p9.b_2.d("input");
            
            e7.e_2.d(new q9.g_2(9, inputTag, false), navLinkElement).forEach(new DispatchConsumer(4, filters));
        }
        
        // Replaced on every call, even with an empty map.
        this.filters = filters;
        
        return resultList;
    }
}
