/*
 * Static helpers for the transfer jobs: sending API calls with HttpRequest, checking connectivity,
 * preparing local files for downloads and cancelling transfers. getRequest and postRequest both go
 * through doRequest, which adds the api key, applies the 60-second timeouts and either returns the
 * body or throws NonFatalJobException. For downloads, createNewFileForDownload chains
 * prepareNewFile and getFileWithUniqueName, then checks free space and mount state, and
 * prepareDownloadFileRequest builds the GET. cancelTransfer sets the static
 * FilemailSocketUploader.cancelUpload flag, persists the cancelled state through the application
 * Repository and hands the remote cancellation to CancelJob.
 */
package no.valtenor.filemail.app.api.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import no.valtenor.filemail.app.FileMailApplication;
import no.valtenor.filemail.app.api.enums.NetworkTypeEnum;
import no.valtenor.filemail.app.api.exceptions.FatalJobException;
import no.valtenor.filemail.app.api.exceptions.JobException;
import no.valtenor.filemail.app.api.exceptions.MobileNetworkException;
import no.valtenor.filemail.app.api.exceptions.NonFatalJobException;
import no.valtenor.filemail.app.api.exceptions.StorageAvailabilityException;
import no.valtenor.filemail.app.api.jobs.CancelJob;
import no.valtenor.filemail.app.api.jobs.FilemailSocketUploader;
import no.valtenor.filemail.app.data.enums.TransferStateEnum;
import no.valtenor.filemail.app.data.helpers.BasicNameAndValue;
import no.valtenor.filemail.app.data.helpers.FileUtils;
import no.valtenor.filemail.app.data.helpers.NameAndValue;
import no.valtenor.filemail.app.data.helpers.PrefsHelper;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

public class ConnectionHelper {
    /* 1 Mb chunks */
    public static final int UPLOAD_CHUNK_SIZE = 1 * 1024 * 1024;
    /**
     * Milliseconds; used as both connect and read timeout, so 60000 means a 60-second limit on
     * each.
     */
    public static final int TIMEOUT = 60000;

    /**
     * Builds either a GET with the parameters in the query string or a form-encoded POST, reads
     * the whole body into a string and decides from the status whether to return it or fail.
     */
    private static String doRequest(String apiKey, String baseUrl, List<NameAndValue> pars, boolean get) throws JobException {

        HttpRequest req;
        String url = baseUrl;

        // The key is appended to the caller's list itself, so the list comes back one entry
        // longer.
        pars.add(new BasicNameAndValue("apikey", apiKey));
        if (get) {
            // getQuery drops null values, so those parameters never reach the server on GET.
            url += getQuery(pars);
            req = HttpRequest.get(url);
        } else {
            Map<String, String> postPars = new HashMap<String, String>();

            for (NameAndValue nv : pars) {
                postPars.put(nv.getName(), nv.getValue());
            }

            // For POST every pair goes into a map, so a repeated name keeps only its last value.
            req = HttpRequest.post(url).form(postPars);
        }

        // The query string carries the api key, so only the base url is logged
        LogHelper.LogMessage("url: " + baseUrl);

        // Set before receive, which is what actually opens the connection and reads the body.
        req.readTimeout(TIMEOUT);
        req.connectTimeout(TIMEOUT);
        req.followRedirects(true);

        StringBuilder builder = new StringBuilder();
        req.receive(builder);

        String response = builder.toString();

        LogHelper.LogMessage("responseCode: " + req.code());
        LogHelper.LogMessage("responseMessage: " + response);

        // A non-2xx reply whose body starts with '{' is still returned so the caller can read the
        // error inside it; an empty or non-'{' body becomes a NonFatalJobException.
        if (req.ok())
            return response;
        else {
            if (response == null || response.length() == 0 || response.charAt(0) != '{')
                throw new NonFatalJobException();
            else
                return response;
        }
    }

    /**
     * Thin wrapper: GET through doRequest, parameters in the query string.
     */
    public static String getRequest(String apiKey, String baseUrl, List<NameAndValue> pars) throws JobException {
        return doRequest(apiKey, baseUrl, pars, true);
    }

    /**
     * Thin wrapper: POST through doRequest, parameters as form fields.
     */
    public static String postRequest(String apiKey, String baseUrl, List<NameAndValue> pars) throws JobException {
        return doRequest(apiKey, baseUrl, pars, false);
    }


    /**
     * True when any network reported by ConnectivityManager is of type WIFI or MOBILE and
     * connected, type names compared case-insensitively.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            boolean wifiAvailable = false, mobileAvailable = false;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (NetworkInfo ni : cm.getAllNetworkInfo()) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI") && ni.isConnected()) {
                    wifiAvailable = true;
                }
                if (ni.getTypeName().equalsIgnoreCase("MOBILE") && ni.isConnected()) {
                    mobileAvailable = true;
                }
            }

            if (wifiAvailable || mobileAvailable)
                return true;
            else
                return false;

        } catch (Exception e) {
            // Any failure while querying the service, including a missing ConnectivityManager, is
            // reported as no network.
            return false;
        }
    }

    /**
     * Returns the type of the first connected WIFI or MOBILE network in the order
     * getAllNetworkInfo lists them, comparing type names with the enum constants' string form,
     * case ignored; NONE when none matches or the lookup throws.
     */
    public static NetworkTypeEnum getNetworkType(Context context) {
        try {

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (NetworkInfo ni : cm.getAllNetworkInfo()) {
                if (ni.getTypeName().equalsIgnoreCase(NetworkTypeEnum.WIFI.toString()) && ni.isConnected()) {
                    return NetworkTypeEnum.WIFI;
                }
                if (ni.getTypeName().equalsIgnoreCase(NetworkTypeEnum.MOBILE.toString()) && ni.isConnected()) {
                    return NetworkTypeEnum.MOBILE;
                }
            }

        } catch (Exception e) {
        }
        return NetworkTypeEnum.NONE;
    }

    /**
     * True as soon as any MOBILE network entry exists, connected or not; false when none is listed
     * or the lookup throws.
     */
    public static boolean isDeviceCellularNetworkCapable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (NetworkInfo ni : cm.getAllNetworkInfo()) {
                if (ni.getTypeName().equalsIgnoreCase(NetworkTypeEnum.MOBILE.toString())) {
                    return true;
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Combines the current network type with the user's setting: WIFI always allows a transfer,
     * MOBILE only when PrefsHelper.getIsMobileTransfer is true, NONE never.
     */
    public static boolean isTransferPossible(Context context) {
        boolean canTransfer = false;
        NetworkTypeEnum type = getNetworkType(context);

        switch (type) {
            case MOBILE:
                canTransfer = PrefsHelper.getIsMobileTransfer(context);
                break;
            case WIFI:
                canTransfer = true;
                break;
            case NONE:
            default:
                break;
        }

        return canTransfer;
    }

    /**
     * Builds the URL-encoded query suffix; for pairs a=1, b=null and apikey=k the result is
     * "?a=1&apikey=k", since the null pair is skipped and only the first emitted pair gets '?'.
     */
    private static String getQuery(List<NameAndValue> params) {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (NameAndValue pair : params) {
            if (pair.getValue() == null) {
                continue;
            }
            if (first) {
                result.append("?");
                first = false;
            } else
                result.append("&");
            try {
                result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                continue;
            }
        }
        return result.toString();
    }

    /**
     * Resolves the target File under external storage and subDir, turning directory parts in the
     * name into subfolders and creating the folders before returning.
     */
    static File prepareNewFile(String fileName, String subDir) {
        File path = Environment.getExternalStorageDirectory();
        String delimiter = null;

        //Check for directories in the name if it contains \\ or /
        if (fileName.contains("\\")) {
            // A name containing a backslash is split only on backslashes, even if it also contains
            // '/'.
            delimiter = "\\";
        } else if (fileName.contains("/")) {
            delimiter = "/";
        }

        // Example: name "photos/trip/a.jpg" with subDir "Download" gives folder
        // <external>/Download/photos/trip and file a.jpg.
        StringBuilder sb = new StringBuilder(path.getAbsolutePath() + File.separator + subDir);
        if (delimiter != null) {

            // Pattern.quote is needed because a lone backslash is not a valid regex.
            String[] fileParts = fileName.split(Pattern.quote(delimiter));
            fileName = fileParts[fileParts.length - 1]; //Real file name. Paths removed!

            //Subdirectories from the name are not created for DCIM
            boolean shouldOpenDirForFile = !Environment.DIRECTORY_DCIM.equals(subDir);
            // For DCIM only the last part of the name is kept and the file goes straight into the
            // DCIM folder.
            if (shouldOpenDirForFile) {
                for (int i = 0; i < fileParts.length - 1; i++) {
                    String part = fileParts[i];
                    // Empty, "." and ".." segments are dropped, so "../x/a.jpg" lands in subDir/x
                    // and cannot climb above subDir.
                    if (part.isEmpty() || ".".equals(part) || "..".equals(part)) {
                        continue;
                    }
                    sb.append(File.separator).append(part);
                }
            }
        }

        String dirName = sb.toString();
        File tempFile = new File(dirName);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        // The returned File is not created on disk; only its parent folders are.
        return new File(sb.toString(), fileName);
    }

    /**
     * Returns the given File if it does not exist; otherwise appends "(1)", "(2)" and so on to the
     * path before the last dot, followed by the extension FileUtils returns, until a free name is
     * found.
     */
    static File getFileWithUniqueName(File file) {

        String path = file.getAbsolutePath();
        String extension = "" , tempName = path;
        // lastIndexOf searches the whole absolute path, not only the file name part.
        int extensionIndex = tempName.lastIndexOf(".");

        if(extensionIndex != -1) {
            tempName = tempName.substring(0, extensionIndex);
            extension = FileUtils.getExtension(path);
        }

        // Each candidate is built from the original base, so counters replace rather than
        // accumulate: a(1) then a(2), never a(1)(2).
        int duplicateIndex = 1;
        while(file.exists()) {
            file = new File(tempName + "(" + duplicateIndex + ")" + extension);
            duplicateIndex++;
        }

        return file;
    }

    public static File createNewFileForDownload(String fileName, long fileSize, String dst) throws FatalJobException {
        File file = prepareNewFile(fileName, dst);
        // The unique name is chosen before the space check, so the returned File never overwrites
        // an existing one.
        file = getFileWithUniqueName(file);

        // Folders have already been created by prepareNewFile, so they remain when either check
        // below throws.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both factors are widened to long before multiplying; 4096-byte blocks times 1,000,000
        // free blocks is 4,096,000,000, which would overflow an int.
        long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        if (bytesAvailable < fileSize)
            throw new StorageAvailabilityException("Not enough storage space to store the file (Available space: " + bytesAvailable + ", required space: " + fileSize + ")");
        // Mount state is checked after the space check, so a full and unmounted card reports the
        // space error.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            throw new StorageAvailabilityException("Storage is not available for writing files (storage state: " + Environment.getExternalStorageState() + ")");
        return file;
    }


    /**
     * The file argument is only logged; the returned GET has its timeouts set but its body is not
     * read here.
     */
    public static HttpRequest prepareDownloadFileRequest(File file, String url) throws FatalJobException {
        long start = System.currentTimeMillis();

        long end = System.currentTimeMillis();
        LogHelper.LogMessage("download ready in" + ((end - start) / 1000) + " sec");
        LogHelper.LogMessage("path:" + file.getPath());

        return HttpRequest.get(url).connectTimeout(TIMEOUT).readTimeout(TIMEOUT);
    }

    /**
     * Cancels a transfer locally and on the server: raises the uploader's stop flag, saves the
     * Cancelled state, reloads the stored record and starts CancelJob with its remote id and key.
     */
    public static void cancelTransfer(Context context, Transfer transfer, boolean isOwner) {
        // Static flag shared with FilemailSocketUploader and set before anything else, so the
        // uploader stops regardless of which transfer is cancelled.
        FilemailSocketUploader.cancelUpload = true;

        Repository repository = FileMailApplication.getRepository();
        transfer.setTransferState(TransferStateEnum.Cancelled);
        // Saved before the reload so the record read back carries the Cancelled state.
        repository.saveTransfer(transfer);

        // Looked up by remote id when one exists, otherwise by local id.
        try {
            if (transfer.getRemoteId() != null)
                transfer = repository.getTransfer(transfer.getRemoteId());
            else
                transfer = repository.getTransfer(transfer.getId());
        } catch (Exception ex) {
            LogHelper.LogMessage("Exception removing transfer: " + ex);
            transfer = null;
        }
        // If the reload fails, only the local cancellation happens and no CancelJob is started.
        if(transfer != null) {
            new CancelJob(context, repository).startJobService(transfer.getRemoteId(), transfer.getTransferKey(), isOwner);
        }
    }

    /**
     * Progress callback reporting bytes sent so far against the file size; throwing
     * MobileNetworkException lets the listener stop the transfer.
     */
    public interface UpdateFileListener {
        public void onUpdate(long totalSent, long fileSize) throws MobileNetworkException;
    }
}
