// Replacement for the PRDownloader library (not served here): the state of one download.
package com.downloader;

public enum Status {
    RUNNING, COMPLETED, FAILED, UNKNOWN
}
