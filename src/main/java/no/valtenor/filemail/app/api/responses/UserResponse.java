/*
 * Plain user record with a name, a creation time as a long and a send permission flag, read-only
 * here and not a status reply.
 */
package no.valtenor.filemail.app.api.responses;

public class UserResponse {

    String name;
    long created;
    boolean cansend;

    public String getName() {
        return name;
    }

    public long getCreated() {
        return created;
    }

    public boolean canSend() {
        return this.cansend;
    }
}
