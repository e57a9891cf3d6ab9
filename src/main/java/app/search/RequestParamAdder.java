/*
 * Adapts a map's forEach to a jsoup connection, adding each entry as request data.
 */
package app.search;

import org.jsoup.helper.HttpConnection;
import org.jsoup.helper.Validate;

import java.util.function.BiConsumer;

public final class RequestParamAdder implements BiConsumer
{
    public final HttpConnection request;
    
    public RequestParamAdder(HttpConnection request)
    {
        this.request = request;
    }
    
    /**
     * A non-String key or value throws ClassCastException; an empty key or a null value throws
     * jsoup's ValidationException.
     */
    @Override
    public final void accept(Object key, Object value)
    {
        String keyText = (String) key;
        
        String valueText = (String) value;
        
        Validate.notEmptyParam(keyText, "key");
        Validate.notNullParam(valueText, "value");
        request.data(keyText, valueText);
    }
}
