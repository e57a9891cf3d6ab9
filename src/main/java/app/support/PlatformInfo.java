/*
 * Supplies ZERO, set to 0 when the class loads; the static block also reads the file separator and
 * the line separator that a PrintWriter prints.
 */
package app.support;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class PlatformInfo
{
    public static final int ZERO;
    
    static
    {
        ZERO = 0;
        
        char separator = File.separatorChar;
        StringWriter stringWriter = new StringWriter(4);
        PrintWriter printWriter = new PrintWriter(stringWriter);
        printWriter.println();
        String lineSeparator = stringWriter.toString();
        printWriter.close();
    }
}
