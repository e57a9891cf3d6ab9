/*
 * Supplies DEFAULT_INDEX, set to 0 during class initialization, which also builds a fixed list of
 * Locale values and calls Locale.getDefault().
 */
package app.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public abstract class LocaleUtils
{
    /**
     * Assigned in the static block, so it is not a compile-time constant, and reading it loads
     * this class.
     */
    public static final int DEFAULT_INDEX;
    
    static
    {
        DEFAULT_INDEX = 0;
        
        new Locale("ar");
        Locale[] SPECIAL_LOCALE = {
                Locale.US,
                Locale.GERMAN,
                new Locale("es"),
                Locale.FRENCH,
                Locale.ITALIAN,
                new Locale("nl"),
                new Locale("pl"),
                new Locale("pt"),
                new Locale("ru"),
                Locale.CHINESE,
        };
        new ArrayList<Locale>().addAll(Arrays.asList(SPECIAL_LOCALE));
        Locale.getDefault();
    }
}
