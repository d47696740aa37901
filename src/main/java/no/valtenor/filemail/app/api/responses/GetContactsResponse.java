/*
 * Status reply carrying a contacts list; the getter returns the stored list itself.
 */
package no.valtenor.filemail.app.api.responses;

import java.util.List;

public class GetContactsResponse extends BaseResponse {

    private List<ContactResponse> contacts;

    public List<ContactResponse> getContacts(){
        return  this.contacts;
    }
}
