/*
 * Turns transfer data into display strings for the user interface: relative creation dates, clock
 * times, full dates, human-readable file sizes and joined word lists. The size helpers pick either
 * a file's web size or its local size based on its transfer state. getFilesSize sums that choice
 * across files and feeds the total to formatAttachmentInfo. The date helpers read the transfer's
 * creation date and format it with the default locale.
 */
package no.valtenor.filemail.app.ui.helpers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import no.valtenor.filemail.app.data.enums.TransferFileStateEnum;
import no.valtenor.filemail.app.data.helpers.FileHelper;
import no.valtenor.filemail.app.data.models.Transfer;
import no.valtenor.filemail.app.data.models.TransferFile;

import org.joda.time.DateTime;

public class FormatHelper {
    /**
     * Picks a format by age. A transfer created more than seven days ago gets the locale's date,
     * and one created after the start of today (hour and minute zeroed) gets an empty string.
     * Anything in between gets the weekday name, so a transfer created three days ago shows that
     * day's name.
     */
    public static String formatTransferDate(Transfer transfer) {
        DateTime timeAtMidnight = new DateTime().withHourOfDay(0).withMinuteOfHour(0);
        DateTime timeWeekAgo = new DateTime().minusDays(7);
        DateTime transferCreateDate = new DateTime(transfer.getCreateDate());

        if(transferCreateDate.isBefore(timeWeekAgo)) {
            return DateFormat.getDateInstance().format(transfer.getCreateDate());
        }
        else if(transferCreateDate.isAfter(timeAtMidnight)) {
            return "";
        }
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault());
            String dayOfTheWeek = sdf.format(transfer.getCreateDate());
            return dayOfTheWeek;
        }
    }

    public static String formatTransferHour(Transfer transfer) {
        return DateFormat.getTimeInstance().format(transfer.getCreateDate());
    }

    /**
     * Counts the web size for files in PreDownloading, Downloading or Downloaded state and the
     * local size for any other state; a null list gives 0. For example, a downloaded file with a
     * 500-byte web size plus a local file of 200 bytes gives 700.
     */
    public static long getFilesSize(ArrayList<TransferFile> files) {
        long size = 0;
        if(files != null) {
            for(TransferFile file : files) {
                if(TransferFileStateEnum.fromInt(file.getState()) == TransferFileStateEnum.PreDownloading ||
                        TransferFileStateEnum.fromInt(file.getState()) == TransferFileStateEnum.Downloading ||
                        TransferFileStateEnum.fromInt(file.getState()) == TransferFileStateEnum.Downloaded) {
                    size += file.getWebSize();
                }
                else {
                    size += file.getLocalSize();
                }
            }
        }
        return size;
    }

    public static String formatAttachmentInfo(ArrayList<TransferFile> files) {
        return FileHelper.formatSize(getFilesSize(files));
    }

    /**
     * Applies the same state rule as getFilesSize to a single file, then formats the chosen size.
     */
    public static String formatTransferFileSize(TransferFile file) {
        if(TransferFileStateEnum.fromInt(file.getState()) == TransferFileStateEnum.PreDownloading ||
                TransferFileStateEnum.fromInt(file.getState()) == TransferFileStateEnum.Downloading ||
                TransferFileStateEnum.fromInt(file.getState()) == TransferFileStateEnum.Downloaded) {
            return FileHelper.formatSize(file.getWebSize());
        }
        else {
            return FileHelper.formatSize(file.getLocalSize());
        }
    }


    /**
     * Puts the weekday name in front of the default locale's date-time text.
     */
    public static String fromatFullDate(Transfer transfer) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault());
        String dayOfTheWeek = sdf.format(transfer.getCreateDate());
        java.text.DateFormat dateFormat = java.text.DateFormat.getDateTimeInstance();

        return String.format("%s %s", dayOfTheWeek, dateFormat.format(transfer.getCreateDate()));
    }

    public static String formatStringArrayToString(String[] array, boolean commas) {
        return formatStringArrayToString(array, commas, Integer.MAX_VALUE);
    }

    /**
     * Joins non-empty entries with their spaces removed, separated by ", " or by a single space.
     * maxCount counts every element read, including skipped null or empty ones. For example, {"a
     * b", null, "c"} with commas gives "ab, c".
     */
    public static String formatStringArrayToString(String[] array, boolean commas, int maxCount) {
        String out = "";
        if(array != null) {
            int count = 0;
            for(String str : array) {
                if(str != null && !str.equals("")) {
                    out += str.replace(" ", "") + (commas ? ", " : " ");
                }

                count++;
                if(count >= maxCount) {
                    break;
                }
            }

            // Strips the trailing separator left after the last appended entry.
            if(out.length() > (commas ? 2 : 1)) {
                out = out.substring(0, out.length() - (commas ? 2 : 1));
            }
        }
        return out;
    }
}
