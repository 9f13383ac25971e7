/*
 * Released through dispose; DisposableSupport disposes replaced or duplicate ones.
 */
package disposables;

public interface Disposable {
    void dispose();
}
