/*
 * Read-only holder that pairs one address with the server's verdict. Nothing here changes either
 * value after it is read.
 */
package no.valtenor.filemail.app.api.responses;

/**
 * One address's result in validateemails. valid stays false when the server leaves it out.
 */
public class ValidateEmailResponse {

    private String email;
    private boolean valid;

    public String getEmail() {
        return email;
    }

    public boolean getValid() {
        return valid;
    }
}
