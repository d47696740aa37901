/*
 * One transfer as the API describes it: subject, message, sender, recipients, key, icon hints,
 * files and two timestamps, plus the inherited status fields. ModelConverter copies these into a
 * Transfer model.
 */
package no.valtenor.filemail.app.api.responses;

import java.util.Date;

public class TransferResponse extends BaseResponse {

    private String subject;
    private String message;
    private long expiredate;
    private long sentdate;
    private FileResponse[] files;
    private String id;
    private String from;
    private String[] to;
    private String key;
    private String iconcolor;
    private String iconletter;

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Builds a new Date from the stored long on each call, read as milliseconds since the epoch,
     * so a stored 0 yields the epoch itself.
     */
    public Date getExpiredate() {
        return new Date(this.expiredate);
    }

    public Date getSentdate() {
        return new Date(this.sentdate);
    }

    public FileResponse[] getFiles() {
        return files;
    }

    public String getId() {
        return id;
    }

    public String getFrom() {
        return from;
    }

    public String[] getTo() {
        return to;
    }

    public String getKey() {
        return key;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public String getIconletter() {
        return iconletter;
    }
}
