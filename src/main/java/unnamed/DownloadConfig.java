package unnamed;

import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

/** FileDownloader's URL connection settings under the names the app uses. */
public class DownloadConfig {

    public static class Builder extends FileDownloadUrlConnection.Configuration {
        public Builder setConnectTimeout(int millis) {
            connectTimeout(millis);
            return this;
        }

        public Builder setReadTimeout(int millis) {
            readTimeout(millis);
            return this;
        }
    }

    public static class Provider extends FileDownloadUrlConnection.Creator {
        public Provider(Builder builder) {
            super(builder);
        }
    }
}
