/*
 * Base for API jobs that are queued as service intents and later run with typed parameters. In the
 * jobs shown, startJobService builds an intent for ApiService, and handleJob wraps the network
 * call in an anonymous JobExecutor. The executor's onWork makes the request and its onFailure
 * reports failure. JobExecutor.execute checks connectivity before each attempt and retries
 * non-fatal failures and connection timeouts once a second. Other errors, or running out of
 * retries, end in a FatalJobException after onFailure is called.
 */
package no.valtenor.filemail.app.api.jobs;

import android.content.Context;

import com.github.kevinsawicki.http.HttpRequest;

import java.net.SocketTimeoutException;

import no.valtenor.filemail.app.api.exceptions.FatalJobException;
import no.valtenor.filemail.app.api.exceptions.JobException;
import no.valtenor.filemail.app.api.exceptions.MobileNetworkException;
import no.valtenor.filemail.app.api.exceptions.NoInternetException;
import no.valtenor.filemail.app.api.exceptions.NonFatalJobException;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class BaseJob<ParamsT extends BaseJob.Params>
{
	/**
	 * Retry budget for execute. numberTried runs from 0 to 30 with a one-second sleep after each
	 * failed attempt, so up to 32 attempts are made before the final FatalJobException.
	 */
	public static final int UPLOAD_RETRIES_NUMBER = 30;
	/**
	 * Set by the constructor of every job shown; execute reads it for the connectivity check.
	 */
	protected Context context;

	public abstract void startJobService(Object... arguments);
	public abstract void handleJob(final ParamsT params) throws JobException;

	/**
	 * Marker base for job parameters; NullParams serves jobs that take no input, as GetContactsJob
	 * does.
	 */
	public static abstract class Params {}
	public static class NullParams extends Params {}

	/**
	 * An inner, non-static class so it can read the enclosing job's context; jobs subclass it
	 * anonymously and call execute once from handleJob.
	 */
	public abstract class JobExecutor
	{
		final void execute() throws JobException
		{
			try
			{
				int numberTried = 0;
				// Retry the work until it succeeds, fails fatally or the retry limit is reached
				while (true)
				{
					LogHelper.LogMessage("numberTried: " + numberTried);
					try
					{

						// Checked before every attempt, retries included, so losing the connection
						// between retries reports onFailure(false) before NoInternetException is
						// thrown.
						if (!ConnectionHelper.isNetworkAvailable(context)) {
							onFailure(false);
							throw new NoInternetException();
						}
						onWork();
						break;
					} 
					catch (JobException e) 
					{
						// Non-fatal job errors are only logged and fall through to the retry
						// counter below; a JobException that is neither non-fatal nor fatal is
						// retried the same way without logging.
						if (e instanceof NonFatalJobException) {
							LogHelper.LogMessage(e.getMessage());
						}
						if (e instanceof FatalJobException)
						{
							LogHelper.LogMessage(e.getMessage());

							// Connectivity-related fatal errors report isFatal=false, while any
							// other fatal error reports true; either way the exception is rethrown
							// unchanged.
							if (e instanceof NoInternetException == false && e instanceof MobileNetworkException == false) {
								onFailure(true);
							} else {
								onFailure(false);
							}
							throw e;
						}
					}
					catch (HttpRequest.HttpRequestException e) 
					{
						// Connect and read timeouts count as retryable; any other HTTP error
						// reports a non-fatal failure and ends execute as a FatalJobException.
						if (e.getCause() instanceof ConnectTimeoutException || e.getCause() instanceof SocketTimeoutException) {
							LogHelper.LogMessage(e.getMessage());
						} else {
							onFailure(false);
							throw new FatalJobException(e);
						}
					}

					if (numberTried <= UPLOAD_RETRIES_NUMBER) 
					{
						numberTried++;
						Thread.sleep(1000);
					}
					else 
					{
						// Reached on the 32nd failed attempt, when numberTried is 31.
						onFailure(false);
						throw new FatalJobException(new NoInternetException());
					}
				}
			} 
			catch (InterruptedException e) 
			{
				// An interrupted sleep ends the job as fatal without calling onFailure.
				throw new FatalJobException(e);
			}
		}

		/**
		 * One attempt; a NonFatalJobException or timeout leads to a retry, while a
		 * FatalJobException stops execute.
		 */
		abstract void onWork() throws JobException;

		/**
		 * Called before execute throws; isFatal is true only for fatal job errors other than
		 * no-internet and mobile-network ones.
		 */
		abstract void onFailure(boolean isFatal);
	}
}
