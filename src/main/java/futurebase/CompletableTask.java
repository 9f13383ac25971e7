/*
 * A raw CompletableFuture subclass that adds no members.
 */
package futurebase;

import java.util.concurrent.CompletableFuture;

public class CompletableTask extends CompletableFuture {
}
