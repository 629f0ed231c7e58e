package unnamed;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

/** Task ids and paths as FileDownloader makes them. */
public class HashUtils {

    public static int hashTaskId(String url, String path) {
        return FileDownloadUtils.generateId(url, path);
    }

    public static String buildPath(String dir, String fileName) {
        return FileDownloadUtils.generateFilePath(dir, fileName);
    }
}
