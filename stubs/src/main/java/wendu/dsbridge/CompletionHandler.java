// Stand-in for DSBridge (wendu.dsbridge): hands the result of an asynchronous Java API back to the page.
package wendu.dsbridge;

/**
 * Only complete(T) is here; DSBridge's handler also has complete() and setProgressData for partial
 * results.
 */
public interface CompletionHandler<T> {
    /** Sends value to the page's callback and ends the call. */
    void complete(T value);
}
