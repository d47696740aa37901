/*
 * Maps one stored contact to an ORMLite table. A row is made empty when ORMLite reads it back, or
 * from a ContactResponse. In the second case setUser still has to be called before saving, or the
 * user column stays empty.
 */
package no.valtenor.filemail.app.data.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import no.valtenor.filemail.app.api.responses.ContactResponse;

/**
 * Contact row persisted by ORMLite, owned by one user through the user_id column. remoteId holds
 * the server's contact id, which Repository.getContact matches on.
 */
@DatabaseTable
public class Contact {

    /**
     * ORMLite fills this on insert, so a new Contact holds 0 until it is created.
     */
    @DatabaseField(columnName = "_id", generatedId = true)
    private int id;

    @DatabaseField
    private String remoteId;

    @DatabaseField
    private String name;

    @DatabaseField
    private String email;

    /**
     * Only the User's id is stored in this column.
     */
    @DatabaseField(foreign = true)
    private User user;

    public Contact() {
    }

    /**
     * Copies id, name and email from the server's contact. The user is set separately.
     */
    public Contact(ContactResponse response) {
        this();
        this.remoteId = response.getContactid();
        this.name = response.getName();
        this.email = response.getEmail();
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
