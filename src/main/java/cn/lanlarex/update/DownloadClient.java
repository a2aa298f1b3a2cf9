package cn.lanlarex.update;

import java.io.File;

/**
 * Target and callbacks of one file download run by HttpClientPool.download: the content is
 * written to getFile() and the hooks below report progress, failure and success (called from the
 * download thread). setInterrupt(true) stops a running download, which then reports a failure.
 */
public class DownloadClient {

    private final File file;
    /**
     * It is volatile because setInterrupt runs on a different thread from the download loop that
     * reads it. Without it, the loop might never see the change.
     */
    private volatile boolean interrupt;

    /**
     * @param filePath full path of the file to write
     */
    public DownloadClient(String filePath) {
        this.file = new File(filePath);
    }

    /**
     * @param dir      folder of the file, created when missing
     * @param fileName name of the file in dir
     */
    public DownloadClient(String dir, String fileName) {
        // The folder is not created here; HttpClientPool.save creates it before writing.
        this.file = new File(dir, fileName);
    }

    public File getFile() {
        return file;
    }

    /**
     * It is checked before each read chunk is written, so a stop takes effect within one 8 KB
     * buffer.
     */
    public boolean isInterrupt() {
        return interrupt;
    }

    public void setInterrupt(boolean interrupt) {
        this.interrupt = interrupt;
    }

    /**
     * @param totalSize   bytes to download (only reported when the server names the length)
     * @param currentSize bytes written so far
     * @param speed       average speed in KB/s
     */
    public void onProgress(long totalSize, long currentSize, long speed) {
    }

    /**
     * The download failed or was interrupted; no finished file is left at getFile().
     */
    public void onFailure(Throwable error) {
    }

    /**
     * The whole content is at getFile(). It is streamed to disk, not kept in memory, so
     * content is empty.
     */
    public void onSuccess(byte[] content) {
    }
}
