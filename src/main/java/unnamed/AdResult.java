package unnamed;

/** What an AdResultCallback receives; nothing in the app makes one. */
public final class AdResult {
}
