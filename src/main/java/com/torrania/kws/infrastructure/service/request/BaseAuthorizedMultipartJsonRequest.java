/*
 * Base for multipart JSON requests. Once the superclass constructor has run, it puts the stored
 * user's mobile token under Authorization and Android under Mobile into the given header map.
 */
package com.torrania.kws.infrastructure.service.request;

import com.android.volley.Response;
import com.torrania.kws.App;
import com.torrania.restafari.network.rest.request.BaseMultipartJsonRequest;

import java.util.Map;

import org.json.JSONObject;

public class BaseAuthorizedMultipartJsonRequest extends BaseMultipartJsonRequest
{

	protected BaseAuthorizedMultipartJsonRequest(int method, String url, JSONObject parameters, Map<String,
			String> headers, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		super(method, url, parameters, headers, listener, errorListener);

		//Automatically add user header if there is a user registered
		if(App.getInstance().getPreferencesService().getUser() != null)
		{
			// A null or empty token adds neither entry; otherwise headers must be non-null,
			// because put is called on it.
			if (App.getInstance().getPreferencesService().getUser().getMobileToken() != null &&
				!App.getInstance().getPreferencesService().getUser().getMobileToken().isEmpty())
			{
				headers.put("Authorization", App.getInstance().getPreferencesService().getUser().getMobileToken());
				headers.put("Mobile", "Android");
			}
		}
	}
}
