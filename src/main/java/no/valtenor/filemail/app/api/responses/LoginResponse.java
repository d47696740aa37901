/*
 * Status reply carrying a login token read via getLoginToken.
 */
package no.valtenor.filemail.app.api.responses;

public class LoginResponse extends BaseResponse {


    private String logintoken;

    public String getLoginToken() {

        return logintoken;
    }
}
