package unnamed;

/** Callbacks of a DownloadRequest, all on the main thread. */
public abstract class SimpleDownloadListener {

    protected void onProgress(DownloadRequest request, int soFarBytes, int totalBytes) {
    }

    protected void onCompleted(DownloadRequest request) {
    }

    protected void onError(DownloadRequest request, Throwable throwable) {
    }
}
