/*
 * Syncs the active user's contacts from the API into the repository. startJobService only queues
 * an intent for ApiService, since the job takes no parameters. handleJob sends the user's login
 * token through a JobExecutor, parses the reply with Gson and merges each returned contact by id.
 * An update changes email and name, and a new contact is linked to the user. Failures post no
 * event.
 */
package no.valtenor.filemail.app.api.jobs;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import no.valtenor.filemail.app.api.exceptions.ApiConnectionException;
import no.valtenor.filemail.app.api.exceptions.JobException;
import no.valtenor.filemail.app.api.helpers.ConnectionHelper;
import no.valtenor.filemail.app.api.responses.ContactResponse;
import no.valtenor.filemail.app.api.responses.GetContactsResponse;
import no.valtenor.filemail.app.api.services.ApiService;
import no.valtenor.filemail.app.data.helpers.BasicNameAndValue;
import no.valtenor.filemail.app.data.models.Contact;
import no.valtenor.filemail.app.data.models.User;
import no.valtenor.filemail.app.services.Repository;
import no.valtenor.filemail.app.ui.helpers.LogHelper;

/**
 * Get the list of contacts from API and update the repository with the result
 */
public class GetContactsJob extends BaseJob<BaseJob.NullParams>
{
	/**
	 * Intent action that ApiService matches to route the request to this job.
	 */
	public static final String ACTION = "no.valtenor.filemail.app.api.jobs.ACTION_GET_CONTACTS";
	private final Repository repository;

	public GetContactsJob(final Context context, final Repository repo)
	{
		this.context = context;
		this.repository = repo;
	}

	@Override
	public void startJobService(Object... arguments)
	{
		Intent local_intent = new Intent(context, ApiService.class);
		local_intent.setAction(ACTION);
		context.startService(local_intent);
	}

	@Override
	public void handleJob(final BaseJob.NullParams params) throws JobException
	{
		LogHelper.LogMessage("GetContactsJob handleJob");
		final Gson gson = new GsonBuilder().create();
		// With no active user, the job ends without a request.
		final User user = repository.getActiveUser();

		if (user != null)
		{
			final List nameValuePairs = new ArrayList<>(1);

			// The token is added only when present; otherwise the request goes out with no
			// parameters.
			if (user.getLoginToken() != null)
			{
				nameValuePairs.add(new BasicNameAndValue("logintoken", user.getLoginToken()));
			}

			new JobExecutor()
			{
				@Override
				void onWork() throws JobException
				{
					final String url = "https://www.transfer-host.example/api/contacts/get";
					final String key = "YOUR_API_KEY";

					final String jsonResult = ConnectionHelper.getRequest(key, url, nameValuePairs);
					final GetContactsResponse getContactsResponse = gson.fromJson(jsonResult, GetContactsResponse.class);

					// A null parse result, such as from an empty body, is treated as success with
					// nothing to merge.
					if (getContactsResponse != null)
					{
						if (getContactsResponse.isOk())
						{
							// The loop only adds or updates contacts; contacts missing from the
							// reply are not removed by this code.
							for (final ContactResponse contactResponse : getContactsResponse.getContacts())
							{
								Contact contact = repository.getContact(contactResponse.getContactid());

								// A new contact is built from the response and tied to the active
								// user; an existing one keeps its user and gets only email and
								// name refreshed.
								if (contact == null)
								{
									contact = new Contact(contactResponse);
									contact.setUser(user);
								}
								else
								{
									contact.setEmail(contactResponse.getEmail());
									contact.setName(contactResponse.getName());
								}

								repository.saveContact(contact);
							}
						}
						else
						{
							// A reply that is not OK becomes an exception whose class decides
							// whether execute retries.
							throw new ApiConnectionException(getContactsResponse);
						}
					}
				}

				@Override
				void onFailure(boolean isFatal)
				{
				}
			}.execute();
		}
	}
}
