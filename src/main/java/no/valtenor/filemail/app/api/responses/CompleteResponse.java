/*
 * Status reply carrying a downloadurl field that no method here exposes.
 */
package no.valtenor.filemail.app.api.responses;

public class CompleteResponse extends BaseResponse {

    String downloadurl;
}
