// Replacement for the PRDownloader library (not served here): the listener the app sets.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
