/*
 * Status reply holding per-address validation results; unlike its siblings it also has a setter
 * for that array.
 */
package no.valtenor.filemail.app.api.responses;

public class ValidateEmailsResponse extends BaseResponse {

    private ValidateEmailResponse[] validationresults;

    public ValidateEmailResponse[] getValidationresults() {
        return validationresults;
    }

    public void setValidationresults(ValidateEmailResponse[] validationresults) {
        this.validationresults = validationresults;
    }
}
