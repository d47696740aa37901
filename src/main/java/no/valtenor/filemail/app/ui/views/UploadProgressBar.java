/*
 * Shows upload progress for a transfer, then a result panel in its place. Each updateProgress call
 * passes a transfer and a percentage; it switches to the progress panel if needed and records that
 * transfer. hide switches to the result panel with a message for the final state. The cancel
 * button asks ConnectionHelper to cancel the current transfer and remembers its id, so later
 * updates for it show an indeterminate bar without the cancel button.
 */
package no.valtenor.filemail.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.valtenor.filemail.app.R;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.data.enums.TransferStateEnum;
import no.valtenor.filemail.app.data.models.Transfer;

public class UploadProgressBar extends RelativeLayout {

    View progressView;
    TextView resultView;
    View transferCompletedBtn;
    View cancelTransfer, resultViewContainer;
    ProgressBar progressBar;

    /**
     * Id of the transfer the user cancelled, or -1 for none; it is reset when updates move on to a
     * different transfer.
     */
    int cancelledTransferId = -1;

    Transfer currentTransfer;

    /**
     * Changed only through setIsVisible; show and hide leave it as it is.
     */
    boolean isVisible = false;

    private CallbackCompleteButton transferCompletedBtnCallback;

    public UploadProgressBar(Context context) {
        super(context);
        init();
    }

    public UploadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UploadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setTransferCompletedBtnCallback(CallbackCompleteButton transferCompletedBtnCallback) {
        this.transferCompletedBtnCallback = transferCompletedBtnCallback;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_progress_upload, this);
        progressView = findViewById(R.id.progress_view);
        resultView = (TextView) findViewById(R.id.transfer_completed_text);
        cancelTransfer = findViewById(R.id.cancel_transfer_button);
        transferCompletedBtn = findViewById(R.id.transfer_completed_button);
        resultViewContainer = findViewById(R.id.transfer_completed_view);

        cancelTransfer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTransfer != null) {
                    cancelledTransferId = currentTransfer.getId();
                    ConnectionHelper.cancelTransfer(getContext(), currentTransfer, false);
                }
            }
        });

        transferCompletedBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (transferCompletedBtnCallback != null)
                    transferCompletedBtnCallback.onButtonClick();
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Progress values are percentages, so the bar runs from 0 to 100.
        progressBar.setMax(100);
    }

    /**
     * The transfer must not be null. setIndeterminate runs before currentTransfer is replaced
     * because it compares the new transfer with the previous one.
     */
    public void updateProgress(Transfer transfer, int percent){
        if (progressView.getVisibility() != View.VISIBLE)
            show();
        setIndeterminate(transfer, percent);
        currentTransfer = transfer;
        progressBar.setProgress(percent);
    }

    public void show(){
        progressView.setVisibility(VISIBLE);
        resultViewContainer.setVisibility(INVISIBLE);
    }

    /**
     * A null state keeps the previous result text; states other than the three listed clear it.
     */
    public void hide(TransferStateEnum transferStateEnum){
        if (transferStateEnum != null) {
            switch (transferStateEnum) {
                case Cancelled:
                    resultView.setText(R.string.transfer_cancelled);
                    break;
                case Failed:
                    resultView.setText(R.string.transfer_failed);
                    break;
                case Complete:
                    resultView.setText(R.string.transfer_completed);
                    break;
                default:
                    resultView.setText("");
                    break;
            }
        }
        progressView.setVisibility(INVISIBLE);
        resultViewContainer.setVisibility(VISIBLE);
    }

    private void setIndeterminate(Transfer transfer, int percent){
        if (currentTransfer == null || transfer.getId() != currentTransfer.getId()){
            cancelledTransferId = -1;
        }

        // For example, percent 0 for a new transfer, or any percent for the transfer just
        // cancelled, gives a spinning bar and hides the cancel button.
        boolean isIndeterminate = percent == 0 || transfer.getId() == cancelledTransferId;
        progressBar.setIndeterminate(isIndeterminate);

        cancelTransfer.setVisibility(isIndeterminate ? GONE : VISIBLE);
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public interface CallbackCompleteButton{
        void onButtonClick();
    }
}
