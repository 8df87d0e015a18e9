/*
 * Serializable entry holding a downloaded file's name and the size that DownloadHandler computes
 * for it.
 */
package unnamed;

import java.io.Serializable;

public class DownloadRecord implements Serializable {

    private String fileName;

    private double sizeMb;

    public DownloadRecord() {
    }

    public DownloadRecord(String fileName, double sizeMb) {
        this.fileName = fileName;
        this.sizeMb = sizeMb;
    }
}
