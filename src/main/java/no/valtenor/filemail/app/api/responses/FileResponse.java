/*
 * Read-only description of one file in a transfer: id, name, byte size, download URL, checksum,
 * three preview strings and a custom-thumbnail flag, all exposed through getters with no setters.
 */
package no.valtenor.filemail.app.api.responses;

public class FileResponse {

    private String fileid;
    private String filename;
    private long filesize; // Int64
    private String downloadurl;
    private String id;
    private String smallpreview;

    private boolean hascustomthumbnail;
    private String mediumpreview;
    private String largepreview;
    private String md5;

    public long getFilesize() {
        return filesize;
    }

    public String getFilename() {
        return filename;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getId() {
        return id;
    }

    public String getSmallpreview() {
        return smallpreview;
    }

    /**
     * Returns the same fileid field as getFileid below.
     */
    public String getFileID() {
        return fileid;
    }

    public String getMediumpreview() {

        return mediumpreview;
    }

    public boolean isHascustomthumbnail() {
        return hascustomthumbnail;
    }

    public String getLargepreview() {
        return largepreview;
    }

    public String getFileid() {
        return fileid;
    }

    /**
     * This checksum string is what ModelConverter copies into TransferFile.setMD5.
     */
    public String getMd5() {
        return md5;
    }
}
