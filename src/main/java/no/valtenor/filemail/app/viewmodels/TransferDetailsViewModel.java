/*
 * Exposes a transfer's message plus observable downloaded and total file counts and sizes, so
 * bound views update when these values change.
 */
package no.valtenor.filemail.app.viewmodels;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public interface TransferDetailsViewModel{


    String getTransferMessage();
    ObservableInt getDownloadedFilesCount();
    ObservableInt getAllFilesCount();
    ObservableField<String> getDownloadedFilesSize();
    ObservableField<String> getAllFilesSize();
}
