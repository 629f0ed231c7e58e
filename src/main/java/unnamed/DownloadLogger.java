package unnamed;

/** Switches the download log lines on or off. */
public class DownloadLogger {
    public static boolean loggingEnabled = true;

    static void log(String format, Object... args) {
        if (loggingEnabled) {
            Logger.log("Download", format, args);
        }
    }
}
