/*
 * Gives androidx's Consumer of Object a name in this package.
 */
package app.functions;

public interface Consumer extends androidx.core.util.Consumer<Object> {
}
