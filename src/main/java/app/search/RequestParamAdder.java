package app.search;

import java.util.function.BiConsumer;

import o9.g_2;
import o9.j_2;

/**
 * Adds each map entry as a request parameter; a key or value that is not a String throws
 * ClassCastException.
 */
public final class RequestParamAdder implements BiConsumer
{
    public final g_2 request;
    
    public RequestParamAdder(g_2 request)
    {
        this.request = request;
    }
    
    @Override
    public final void accept(Object key, Object value)
    {
        String one = (String) key;
        
        String two = (String) value;
        
        j_2.p(one, "key");
        j_2.r(two, "value");
        request.data(one, two);
    }
}
