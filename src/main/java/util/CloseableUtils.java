/*
 * Closes a resource at the end of a block while keeping the block's own exception as the one that
 * surfaces.
 */
package util;

import java.io.Closeable;

public abstract class CloseableUtils
{
    /**
     * With no cause, a close failure propagates; with a cause, it is attached to the cause as
     * suppressed and swallowed. Any throwable is rethrown unchanged, checked ones included.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause)
    {
        try
        {
            if (closeable != null)
            {
                if (cause == null)
                {
                    closeable.close();
                }
                else
                {
                    try
                    {
                        closeable.close();
                    }
                    catch (Throwable closeException)
                    {
                        kotlin.ExceptionsKt.addSuppressed(cause, closeException);
                    }
                }
            }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
