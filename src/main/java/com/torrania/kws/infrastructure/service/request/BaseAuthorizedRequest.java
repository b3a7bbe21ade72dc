/*
 * Base for JSON requests. After the superclass constructor runs, it adds the stored user's mobile
 * token as Authorization and Android as Mobile to the given header map, the same steps the
 * multipart base takes.
 */
package com.torrania.kws.infrastructure.service.request;

import com.android.volley.Response;
import com.torrania.kws.App;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;

import java.util.Map;

import org.json.JSONObject;

public class BaseAuthorizedRequest extends BaseJsonRequest
{

	protected BaseAuthorizedRequest(int method, String url, JSONObject parameters, Map<String, String> headers,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
	{
		super(method, url, parameters, headers, listener, errorListener);

		//Automatically add user header if there is a user registered
		if(App.getInstance().getPreferencesService().getUser() != null)
		{
			// A missing user or a null or empty token skips both entries, so such calls carry
			// neither header.
			if (App.getInstance().getPreferencesService().getUser().getMobileToken() != null &&
					!App.getInstance().getPreferencesService().getUser().getMobileToken().isEmpty()) {
				headers.put("Authorization", App.getInstance().getPreferencesService().getUser().getMobileToken());
				headers.put("Mobile", "Android");
			}
		}
	}
}
