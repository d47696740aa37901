/*
 * Persists one file transfer as an ORMLite table row: addresses, subject, message, state,
 * progress, dates, the owning User and the server identifiers. getInitTransferParams builds the
 * parameters for starting a transfer, using the address arrays formatted by FormatHelper.
 * setInitResponse then stores the server identifiers, after which isInitialized reports true and
 * the complete-transfer and add-file parameter lists carry the remote id and key. isSent and
 * isReceived classify the transfer by comparing the address arrays with the attached User's email.
 */
package no.valtenor.filemail.app.data.models;

import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.api.responses.InitializeResponse;
import no.valtenor.filemail.app.data.enums.TransferStateEnum;
import no.valtenor.filemail.app.data.helpers.BasicNameAndValue;
import no.valtenor.filemail.app.data.helpers.NameAndValue;
import no.valtenor.filemail.app.ui.helpers.FormatHelper;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

@DatabaseTable
public class Transfer {

    @DatabaseField(columnName = "_id", generatedId = true)
    private int id;

    /**
     * Both dates default to the moment of construction and are stored as epoch milliseconds
     * because of DATE_LONG; rows read from the database get the stored values instead.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date createDate = new Date();

    @DatabaseField(dataType = DataType.DATE_LONG)
    private Date expireDate = new Date();

    /**
     * Not annotated as a database field, so the speed set through setProgress lives only in memory
     * and reads as 0 on a freshly loaded row.
     */
    public long bytesPerSecond;

    @DatabaseField
    private String trackId;

    /**
     * foreignAutoRefresh makes ORMLite load the full User row whenever a Transfer is read, so
     * isSent and isReceived can use the user's email without a separate query.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private User user;

    @DatabaseField(defaultValue = "false")
    private boolean availableAnonymously;

    /**
     * Stored as a serialized Java array and defaulting to an empty one; the setters still accept
     * null, which the count methods treat as zero entries.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] fromEmails = new String[0];

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private String[] toEmails = new String[0];

    @DatabaseField
    private String subject;

    @DatabaseField
    private String message;

    @DatabaseField
    private String remoteId;

    @DatabaseField
    private String transferKey;

    /**
     * Holds the ordinal of a TransferStateEnum constant, so the stored number depends on the order
     * in which the constants are declared.
     */
    @DatabaseField
    private int transferState;

    @DatabaseField
    private int progress;

    @DatabaseField
    private String iconLetter;

    @DatabaseField
    private String iconColor;

    @DatabaseField
    private int retries;

    @DatabaseField
    private String transferUrl;

    public Transfer() {
    }

    public Transfer(User user) {
        this();
        this.user = user;
    }

    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }


    public String getSubject() {
        return subject;
    }

    public void setSubject(String value) {
        this.subject = value;
    }


    public TransferStateEnum getTransferState() {
        return TransferStateEnum.fromInt(transferState);
    }

    public void setTransferState(TransferStateEnum value) {
        // The log line is written first; a null value then throws NullPointerException at
        // ordinal().
        LogHelper.LogMessage("Setting transferstate of transfer " + remoteId +" to " + value);
        transferState = value.ordinal();

    }

    public void setToEmails(String[] value) {
        toEmails = value;
    }

    public String getToEmails(boolean shouldAbbreviate) {
        return getToEmails(shouldAbbreviate, Integer.MAX_VALUE);
    }

    public String getToEmails(boolean shouldAbbreviate, int count) {
        return FormatHelper.formatStringArrayToString(toEmails, shouldAbbreviate, count);
    }

    public String getFromEmails(boolean shouldAbbreviate) {
        return getFromEmails(shouldAbbreviate, Integer.MAX_VALUE);
    }

    public void setFromEmails(String[] value) {
        fromEmails = value;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it change this transfer.
     */
    public String[] getArrayToEmails() {
        return toEmails;
    }

    public String getFromEmails(boolean shouldAbbreviate, int count) {
        return FormatHelper.formatStringArrayToString(fromEmails, shouldAbbreviate, count);
    }

    public int getFromCount() {
        return fromEmails == null ? 0 : fromEmails.length;
    }

    public int getToCount() {
        return toEmails == null ? 0 : toEmails.length;
    }

    public String getTransferKey() {
        return transferKey;
    }

    /**
     * Both address lists go out in abbreviated form, alongside the app version from
     * FileMailApplication and a source tag chosen by isPhone, e.g. AndroidTab when isPhone is
     * false; the initial capacity of 1 only affects allocation, and the list grows to six entries.
     */
    public List<NameAndValue> getInitTransferParams(boolean isPhone) {
        List<NameAndValue> params = new ArrayList<>(1);
        params.add(new BasicNameAndValue("to", this.getToEmails(true)));
        params.add(new BasicNameAndValue("from", this.getFromEmails(true)));
        params.add(new BasicNameAndValue("subject", this.getSubject()));
        params.add(new BasicNameAndValue("message", this.getMessage()));
        params.add(new BasicNameAndValue("sourcedetails", FileMailApplication.getVersionInfo()));
        params.add(new BasicNameAndValue("source", isPhone ? "AndroidPhone" : "AndroidTab"));
        return params;
    }

    /**
     * Copies the three server values that isInitialized checks; all must be non-empty before the
     * complete and add-file parameter lists carry usable identifiers.
     */
    public void setInitResponse(InitializeResponse response) {
        remoteId = response.getTransferId();
        transferKey = response.getTransferKey();
        transferUrl = response.getTransferUrl();
    }

    /**
     * Same two entries as getAddFileParams, both read from the values set by setInitResponse or
     * the setters.
     */
    public List<NameAndValue> getCompleteTransferParams() {
        List<NameAndValue> params = new ArrayList<>(1);
        params.add(new BasicNameAndValue("transferid", getRemoteId()));
        params.add(new BasicNameAndValue("transferkey", getTransferKey()));
        return params;
    }

    public List<NameAndValue> getAddFileParams() {
        List<NameAndValue> params = new ArrayList<>(1);
        params.add(new BasicNameAndValue("transferid", getRemoteId()));
        params.add(new BasicNameAndValue("transferkey", getTransferKey()));
        return params;
    }

    public String getTransferUrl() {
        return transferUrl;
    }

    public void setProgress(int progress, long bytesPerSecond) {
        this.progress = progress;
        this.bytesPerSecond = bytesPerSecond;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a transfer never initialized, or one whose
     * response left any value blank, reports false.
     */
    public boolean isInitialized() {
        return !TextUtils.isEmpty(remoteId) && !TextUtils.isEmpty(transferKey) && !TextUtils.isEmpty(transferUrl);
    }

    public int getProgress() {
        return progress;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date value) {
        createDate = value;
    }

    /**
     * True only when a User is attached and its email matches, ignoring case, an entry of
     * fromEmails reached before any null entry. Example: with user me@x, [a@x, null, me@x] stops
     * at the null and returns false, while [a@x, ME@X] returns true.
     */
    public boolean isSent() {
        if (fromEmails == null || fromEmails.length == 0)
            return false;
        if (user != null) {
            for (String email : fromEmails) {
                if (email == null)
                    return false;

                if (email.equalsIgnoreCase(user.getEmail()))
                    return true;
            }
            // User is set, so return false.
            return false;
        }
        // User is null so cannot determine sent or not, return false
        return false;
    }

    /**
     * Mirror of isSent with the opposite default: a null or empty toEmails, no User, or a null
     * entry reached in the loop all return true. False comes only when a user is set and no entry
     * before any null matches its email. Example: [a@x] with user me@x returns false.
     */
    public boolean isReceived() {
        if (toEmails == null || toEmails.length == 0)
            return true;

        if (user != null) {
            for (String email : toEmails) {
                if (email == null)
                    return true;

                if (email.equalsIgnoreCase(user.getEmail()))
                    return true;
            }
            //User is set, so return false.
            return false;
        }
        //User is null so cannot determine received or not, return true
        return true;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getRemoteId() {
        return this.remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    /**
     * A null argument gives [null], which makes isSent return false.
     */
    public void setFromEmails(String email) {
        this.fromEmails = new String[]{email};
    }

    /**
     * Strips every space and splits on commas, so "a@x, b@x," becomes [a@x, b@x] because split
     * drops trailing empty strings; a null argument throws NullPointerException.
     */
    private String[] parseEmails(String emailAddresses) {
        String emailNormalized = emailAddresses.replace(" ", "");
        String[] result = emailNormalized.split(",");
        return result;
    }

    /**
     * A null argument gives [null], which makes isReceived return true.
     */
    public void setToEmails(String email) {
        this.toEmails = new String[]{email};
    }

    public void setTransferKey(String transferKey) {
        this.transferKey = transferKey;
    }

    public void setTrackId(String value) {
        this.trackId = value;
    }

    public String getTrackId() {
        return this.trackId;
    }

    public void setExpireDate(Date value) {
        this.expireDate = value;
    }

    public Date getExpireDate() {
        return this.expireDate;
    }

    public String[] getFromArrayEmails() {
        return fromEmails;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public boolean isAvailableAnonymously() {
        return availableAnonymously;
    }

    public void setAvailableAnonymously(boolean availableAnonymously) {
        this.availableAnonymously = availableAnonymously;
    }

    public void setIconColor(String value) {
        this.iconColor = value;
    }

    public void setIconLetter(String value) {
        this.iconLetter = value;
    }

    public String getIconColor() {
        return iconColor;
    }

    public String getIconLetter() {
        return iconLetter;
    }
}
