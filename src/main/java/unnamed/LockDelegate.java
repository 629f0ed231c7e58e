package unnamed;

/**
 * The lock screens' presenter: holds the screen, which unlocks through {@link OnUnlockListener},
 * while it is shown. The bus's codes ask nothing of a lock screen.
 */
public class LockDelegate extends ActivityDelegate<OnUnlockListener> {
}
