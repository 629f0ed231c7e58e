package unnamed;

/**
 * Provide a simple interface for connecting to an api.
 */
public interface ApiConnector extends com.google.android.gms.common.api.Api.Client {

    /**
     * Connects to the api.
     */
    void connect();

    /**
     * Sets the connection listener with this connector.
     */
    void setListener(ConnectionListener listener);
}
