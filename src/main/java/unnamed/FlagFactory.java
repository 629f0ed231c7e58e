package unnamed;

import android.net.Uri;

/**
 * Makes the flags of one flag source. No flag service runs in this app, so no source holds an
 * override: each flag reads as its default.
 */
final class FlagFactory {

    FlagFactory(Uri source) {
    }

    Flag<Boolean> createBooleanFlag(String name, boolean defaultValue) {
        return new Flag<>(defaultValue);
    }

    Flag<Long> createFlag(String name, long defaultValue) {
        return new Flag<>(defaultValue);
    }
}
