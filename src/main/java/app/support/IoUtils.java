/*
 * Static stream helpers: copying a stream into a file, reading a stream into a String, closing or
 * disconnecting without throwing, and trimming file names to a length limit. The limits come from
 * system properties read once, when the class loads.
 */
package app.support;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;

public abstract class IoUtils
{
    /**
     * Both properties are parsed when the class loads; a non-numeric value in either one throws
     * NumberFormatException there and fails class initialization.
     */
    static
    {
        Integer.parseInt(System.getProperty("MaximumDirNameLength", "200"));
        MAX_FILE_NAME_LENGTH = Integer.parseInt(System.getProperty("MaximumFileNameLength", "127"));
    }
    
    /**
     * Defaults to 127 when MaximumFileNameLength is unset.
     */
    public static final int MAX_FILE_NAME_LENGTH;
    
    /**
     * Closes both streams it is given, and their channels, even when copying fails, so callers
     * must not reuse them.
     */
    public static void copyStream(InputStream in, FileOutputStream out) throws IOException
    {
        ReadableByteChannel inc = null;
        WritableByteChannel outc = null;
        
        try
        {
            inc = Channels.newChannel(in);
            outc = Channels.newChannel(out);
            
            // One 1 MiB heap buffer is reused for every read.
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
            
            while (inc.read(buffer) != -1)
            {
                ((Buffer) buffer).flip();
                
                // A channel write may take only part of the buffer, so writing repeats until the
                // buffer is drained, and only then does clear make it ready for the next read.
                while (buffer.hasRemaining())
                {
                    outc.write(buffer);
                }
                
                ((Buffer) buffer).clear();
            }
        }
        finally
        {
            closeQuietly(inc);
            closeQuietly(outc);
            closeQuietly(in);
            closeQuietly(out);
        }
    }
    
    /**
     * Decodes with the platform default charset in 4096-char chunks; returns null on any read
     * error and leaves the stream open.
     */
    public static String readToString(InputStream inputStream)
    {
        StringWriter writer = new StringWriter();
        
        try
        {
            int zero = PlatformInfo.ZERO;
            Reader reader = new InputStreamReader(inputStream, Charset.defaultCharset());
            char[] buffer = new char[4096];
            
            while (true)
            {
                int bytesRead;
                
                if (-1 == (bytesRead = reader.read(buffer)))
                {
                    break;
                }
                
                writer.write(buffer, 0, bytesRead);
            }
            
            return writer.toString();
        }
        catch (IOException e)
        {
            e.getMessage();
        }
        
        return null;
    }
    
    /**
     * A null argument is ignored and any exception from close is swallowed; disconnectQuietly
     * below follows the same rule.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (Exception ignored)
            {
            }
        }
    }
    
    public static void disconnectQuietly(HttpURLConnection urlConnection)
    {
        if (urlConnection != null)
        {
            try
            {
                urlConnection.disconnect();
            }
            catch (Exception ignored)
            {
            }
        }
    }
    
    /**
     * Keeps only ASCII letters, digits, '_', '-', '.', '#' and, if allowSpace, spaces; other
     * characters are dropped, not replaced. A null fileName throws.
     */
    public static String sanitizeFileName(String fileName, boolean allowSpace)
    {
        int strLength = fileName.length();
        StringBuilder builder = new StringBuilder(strLength * 2);
        
        for (int i = 0; i < strLength; i++)
        {
            char c = fileName.charAt(i);
            
            if ((c >= 'a' && c <= 'z') ||
                    (c >= 'A' && c <= 'Z') ||
                    (c >= '0' && c <= '9') ||
                    (c == '_') ||
                    (c == '-') ||
                    (c == '.') ||
                    (c == '#') ||
                    (allowSpace && (c == ' ')))
            {
                builder.append(c);
            }
        }
        
        fileName = builder.toString();
        
        // Over the limit, the end of the name is kept: with the default 127, a 200-character
        // result loses its first 73 characters, so an extension survives.
        return (fileName.length() > MAX_FILE_NAME_LENGTH) ? fileName.substring(fileName.length() - MAX_FILE_NAME_LENGTH) : fileName;
    }
}
