/*
 * Describes one file in a transfer, stored as an ORMLite row and passed between Android components
 * as a Parcelable. createFromContent builds a new entry from a content Uri, filling the name, the
 * local size, a formatted size and a local preview, and assigning a random uuid. getAddFileParams
 * pairs that uuid with the name for the server call. getPreview picks among the web preview URLs
 * by screen density, falling back to getSmallPreview. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order.
 */
package no.valtenor.filemail.app.data.models;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.valtenor.filemail.app.data.enums.TransferFileStateEnum;
import no.valtenor.filemail.app.data.helpers.BasicNameAndValue;
import no.valtenor.filemail.app.data.helpers.FileHelper;
import no.valtenor.filemail.app.data.helpers.FileUtils;
import no.valtenor.filemail.app.data.helpers.NameAndValue;

@DatabaseTable
public final class TransferFile implements Parcelable {

    @DatabaseField(columnName = "_id", generatedId = true)
    private int id;

    @DatabaseField
    private String uri;
    @DatabaseField
    private String providerUri;

    @DatabaseField
    private String name;

    @DatabaseField
    private String mimeType;

    @DatabaseField
    private String remoteId;

    @DatabaseField
    private String uuid;

    @DatabaseField
    private String downloadUrl;

    @DatabaseField
    private long fileSize;

    @DatabaseField
    private String smallWebUrlPreview;

    @DatabaseField
    private String mediumWebUrlPreview;

    @DatabaseField
    private String largeWebUrlPreview;

    @DatabaseField
    private int state;

    @DatabaseField
    private boolean hasCustomThumbnail;

    /**
     * The local content size from createFromContent, kept separate from fileSize, which getWebSize
     * reads.
     */
    @DatabaseField
    private long size;
    /**
     * largePreview and sizeString are not database fields, so they are null on rows loaded from
     * the database; getSmallPreview can then return null when no small web preview is set.
     */
    private String largePreview;

    @DatabaseField
    private int localTransferId;

    private String sizeString;

    /**
     * Neither stored nor parcelled, so it restarts at 0 after loading or unparcelling.
     */
    private int downloadProgress;

    @DatabaseField
    private String md5;

    /**
     * Starts most text fields at "" so the preview and parameter methods see empty values rather
     * than null; providerUri, largeWebUrlPreview, sizeString and largePreview stay null. ORMLite
     * builds rows through this no-argument constructor.
     */
    public TransferFile() {
        name = "";
        mimeType = "";
        remoteId = "";
        downloadUrl = "";
        smallWebUrlPreview = "";
        mediumWebUrlPreview = "";
        uuid = "";
        md5 = "";
        uri = "";
    }

    public static final Parcelable.Creator<TransferFile> CREATOR = new Parcelable.Creator<TransferFile>() {
        @Override
        public TransferFile createFromParcel(Parcel source) {
            return new TransferFile(source);
        }

        @Override
        public TransferFile[] newArray(int size) {
            return new TransferFile[size];
        }
    };

    /**
     * Reads the 15 values in exactly the order writeToParcel writes them; id, providerUri,
     * largeWebUrlPreview, hasCustomThumbnail and downloadProgress are not in the parcel, so id
     * comes back as 0 after a round trip.
     */
    public TransferFile(Parcel source) {
        uri = source.readString();
        size = source.readLong();
        sizeString = source.readString();
        largePreview = source.readString();
        mimeType = source.readString();
        name = source.readString();
        uuid = source.readString();
        remoteId = source.readString();
        downloadUrl = source.readString();
        fileSize = source.readLong();
        smallWebUrlPreview = source.readString();
        mediumWebUrlPreview = source.readString();
        state = source.readInt();
        localTransferId = source.readInt();
        md5 = source.readString();
    }

    /**
     * mimeType, remoteId, downloadUrl and the web previews stay null here, unlike with the public
     * no-argument constructor. The uuid keeps its hyphens (36 characters), while resetUUID
     * produces the 32-character form.
     */
    private TransferFile(Uri uri, String contentName, long size, String sizeString, String largePreview) {
        this.uri = uri.toString();
        this.name = contentName;
        this.size = size;
        this.sizeString = sizeString;
        this.largePreview = largePreview;
        this.uuid = UUID.randomUUID().toString();
        this.md5 = "";
    }

    /**
     * A null contentName falls back to FileHelper.getFileName; the content Uri string doubles as
     * the large preview, so getSmallPreview returns it until a small web preview is set.
     */
    public static TransferFile createFromContent(Uri contentUri, String contentName, Context context) {
        String name = contentName == null ? FileHelper.getFileName(contentUri) : contentName;
        long size = FileHelper.getContentSize(contentUri, context);
        String formattedSize = FileHelper.formatSize(size);
        String largePreview = contentUri.toString();

        return new TransferFile(contentUri, name, size, formattedSize, largePreview);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor must read in this same order, or every later value lands in the wrong
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeLong(size);
        dest.writeString(sizeString);
        dest.writeString(largePreview);
        dest.writeString(mimeType);
        dest.writeString(name);
        dest.writeString(uuid);
        dest.writeString(remoteId);
        dest.writeString(downloadUrl);
        dest.writeLong(fileSize);
        dest.writeString(smallWebUrlPreview);
        dest.writeString(mediumWebUrlPreview);
        dest.writeInt(state);
        dest.writeInt(localTransferId);
        dest.writeString(md5);
    }

    public List<NameAndValue> getAddFileParams() {
        List<NameAndValue> params = new ArrayList<>(1);
        params.add(new BasicNameAndValue("fileid", this.getUuid()));
        params.add(new BasicNameAndValue("thefilename", this.getName()));
        return params;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return Uri.parse(uri);
    }

    /**
     * Returns an empty Uri rather than null when no provider Uri was set.
     */
    public Uri getProviderUri() {
        if (providerUri != null) {
            return Uri.parse(providerUri);
        }
        return Uri.parse("");
    }

    /**
     * A null Uri throws NullPointerException at toString().
     */
    public void setUri(Uri uri) {
        this.uri = uri.toString();
    }

    public void setProviderUri(Uri uri) {
        this.providerUri = uri.toString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLocalSize() {
        return size;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int progress) {
        downloadProgress = progress;
    }

    // Falls back to the local preview when no small web preview is set.
    public String getSmallPreview() {
        String smallPreview = smallWebUrlPreview != null && !smallWebUrlPreview.equals("") ? smallWebUrlPreview : null;
        return smallPreview != null && !smallPreview.equals("") ? smallPreview : largePreview;
    }

    public String getPreview(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        String preview = null;
        // Densities at or above DENSITY_XHIGH (320 dpi) try the large web preview, those from
        // DENSITY_HIGH (240) try the medium one, and lower ones go straight to the small preview.
        // Example: a 480 dpi screen with an empty largeWebUrlPreview falls through to
        // getSmallPreview without trying the medium preview.
        int density = metrics.densityDpi;

        // eXtra High Density Android
        if (density >= DisplayMetrics.DENSITY_XHIGH)
            preview = largeWebUrlPreview != null && !largeWebUrlPreview.equals("") ? largeWebUrlPreview : null;

            // High Density Android
        else if (density >= DisplayMetrics.DENSITY_HIGH)
            preview = mediumWebUrlPreview != null && !mediumWebUrlPreview.equals("") ? mediumWebUrlPreview : null;

        if (preview != null && !preview.equals(""))
            return preview;
        else
            // Fallback to small icon
            return getSmallPreview();

    }

    public int getState() {
        return state;
    }

    public void setState(int value) {
        state = value;
    }

    /**
     * Stores the enum's ordinal, the same int that setState(int) takes and getState returns.
     */
    public void setState(TransferFileStateEnum state) {
        this.state = state.ordinal();
    }

    public String getUuid() {
        return uuid;
    }

    public String getMimeType() {
        // Derived on each call from the path of the stored uri, not from the mimeType field.
        return FileUtils.getMimeType(new File(getUri().getPath()));
    }

    public void resetUUID() {
        // Removing the hyphens leaves 32 hex characters instead of the 36 set by the private
        // constructor.
        uuid = UUID.randomUUID().toString().replace("-", "");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String value) {
        downloadUrl = value;
    }

    public long getWebSize() {
        return fileSize;
    }

    public void setWebFileSize(long value) {
        fileSize = value;
    }

    public String getSmallWebPreview() {
        return smallWebUrlPreview;
    }

    public void setSmallWebPreview(String smallWebUrlPreview) {
        this.smallWebUrlPreview = smallWebUrlPreview;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public int getLocalTransferId() {
        return localTransferId;
    }

    public void setLocalTransferId(int localTransferId) {
        this.localTransferId = localTransferId;
    }

    public String getMediumWebPreview() {
        return mediumWebUrlPreview;
    }

    public void setMediumWebPreview(String value) {
        mediumWebUrlPreview = value;
    }

    public String getMD5() {
        return md5;
    }

    public void setMD5(String md5) {
        this.md5 = md5;
    }

    public boolean isHasCustomThumbnail() {
        return hasCustomThumbnail;
    }

    public void setHasCustomThumbnail(boolean hasCustomThumbnail) {
        this.hasCustomThumbnail = hasCustomThumbnail;
    }

    public String getLargeWebPreview() {
        return largeWebUrlPreview;
    }

    public void setLargeWebPreview(String largeWebUrlPreview) {
        this.largeWebUrlPreview = largeWebUrlPreview;
    }
}
