package com.zalnomex.core.downloading;

/**
 * The download state of a feed; named as a type only.
 */
public class DownloadInfo {
}
