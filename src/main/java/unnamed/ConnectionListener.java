package unnamed;

/** What an ApiConnector reports its connection to; nothing in the app implements one. */
public interface ConnectionListener {
}
