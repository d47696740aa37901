/*
 * Status reply wrapping one user record, returned by getUser.
 */
package no.valtenor.filemail.app.api.responses;

public class GetUserResponse extends BaseResponse {

    private UserResponse user;

    public UserResponse getUser() {
        return this.user;
    }
}
