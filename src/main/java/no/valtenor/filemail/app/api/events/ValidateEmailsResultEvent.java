/*
 * Holds an array of ValidateEmailResponse results. The array reference is stored and returned as
 * is, with no null check, and the setter can replace it after construction.
 */
package no.valtenor.filemail.app.api.events;

import no.valtenor.filemail.app.api.responses.ValidateEmailResponse;

public class ValidateEmailsResultEvent {
    private ValidateEmailResponse[] validationresults;

    public ValidateEmailsResultEvent(ValidateEmailResponse[] results){
        this.validationresults = results;
    }

    public ValidateEmailResponse[] getValidationresults() {
        return validationresults;
    }

    public void setValidationresults(ValidateEmailResponse[] validationresults) {
        this.validationresults = validationresults;
    }
}
