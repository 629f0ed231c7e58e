/*
 * Callback that delivers one result as a string key with its string value.
 */
package unnamed;

public interface PairCallback {
    void onResult(String key, String value);
}
