// Replacement for the PRDownloader library (not served here): the listener the app sets.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
