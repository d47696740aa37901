/*
 * Carries an API failure as a fatal job error: a message, a numeric error code and a response
 * status. They come either from explicit arguments or from a BaseResponse. Nothing is passed to
 * the superclass, so read the text through getErrorMessage, not getMessage.
 */
package no.valtenor.filemail.app.api.exceptions;

import android.text.Html;

import no.valtenor.filemail.app.api.responses.BaseResponse;

public class ApiConnectionException extends FatalJobException {

	private final String responseStatus;
	private final String message;
	private final int errorCode;

	public ApiConnectionException(String message, int errorCode,
			String responseStatus) {
		super();

		this.message = message;
		this.errorCode = errorCode;
		this.responseStatus = responseStatus;
	}

	public ApiConnectionException(BaseResponse baseResponse) {
		// Html.fromHtml turns the server's HTML-formatted error text into plain text, stripping
		// tags.
		this.message = Html.fromHtml(baseResponse.getErrorMessage()).toString();
		this.errorCode = baseResponse.getErrorCode();
		this.responseStatus = baseResponse.getResponseStatus();
	}

	public String getErrorMessage() {
		return message;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getResponseStatus() {
		return responseStatus;
	}
}
