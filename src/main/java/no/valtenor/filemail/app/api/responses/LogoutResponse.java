/*
 * Status reply that likewise carries a login token field and getter.
 */
package no.valtenor.filemail.app.api.responses;

public class LogoutResponse extends BaseResponse {

    private String logintoken;

    public String getLoginToken() {

        return logintoken;
    }

}
