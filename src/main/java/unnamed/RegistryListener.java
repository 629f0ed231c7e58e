package unnamed;

/** What ListenerRegistry holds; nothing in the app registers one. */
public interface RegistryListener {
}
