/*
 * Holds one contact exactly as it was read from the response, with only getters. Contact's
 * constructor copies all three values into a row for storage.
 */
package no.valtenor.filemail.app.api.responses;

/**
 * One contact of contacts/get. The server sends contactid as a number; it is read as text, which
 * is how it is stored in Contact.remoteId.
 */
public class ContactResponse {

    private String contactid;
    private String name;
    private String email;

    public String getContactid() {
        return contactid;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
