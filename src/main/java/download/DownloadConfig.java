/*
 * Mutable settings with public fields. channelId defaults to download, and its hashCode is also
 * the task's notification id.
 */
package download;

/**
 * Where a file comes from and goes to, and how its download is shown.
 */
public final class DownloadConfig {
    public String url;
    /** Folder the file is written to. */
    public String savePath;
    public String fileName;
    /** Read timeout in seconds, as text; the client's default when empty. */
    public String timeout;
    public String channelId = "download";
    public String notificationTitle;
    public int notificationIcon;
    public boolean showNotification;
}
