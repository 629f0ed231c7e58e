/*
 * Single-method callback that receives one result of the generic type TResult.
 */
package unnamed;

public interface ResultCallback<TResult> {
    void onResult(TResult result);
}
