/*
 * Write-only holder for a bug report: the caller fills in the Android version, stack trace, phone
 * model, app version and app code through setters, and nothing here reads them back.
 */
package no.valtenor.filemail.app.api.requests;

public class BugFeedRequest {

    private String androidVersion;
    private String stackTrace;
    private String phoneModel;
    private String appVersion;
    private String appCode;

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppCode(String app) {
        this.appCode = app;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }
}
