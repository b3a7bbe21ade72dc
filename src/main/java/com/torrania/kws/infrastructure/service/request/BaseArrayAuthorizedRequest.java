package com.torrania.kws.infrastructure.service.request;

import com.android.volley.Response;
import com.torrania.kws.App;
import com.torrania.restafari.network.rest.request.BaseJsonArrayRequest;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseArrayAuthorizedRequest extends BaseJsonArrayRequest
{
	protected static final String TAG = BaseArrayAuthorizedRequest.class.getCanonicalName();

	protected BaseArrayAuthorizedRequest(int method, String url, JSONObject parameters, Map<String, String> headers,
			Response.Listener<JSONArray> listener, Response.ErrorListener errorListener)
	{
		// As in BaseAuthorizedRequest, the headers are added to the caller's map after the super
		// call.
		super(method, url, parameters, headers, listener, errorListener);

		//Automatically add user header if there is a user registered
		if(App.getInstance().getPreferencesService().getUser() != null)
		{
			if (App.getInstance().getPreferencesService().getUser().getMobileToken() != null &&
					!App.getInstance().getPreferencesService().getUser().getMobileToken().isEmpty()) {
				headers.put("Authorization", App.getInstance().getPreferencesService().getUser().getMobileToken());
				headers.put("Mobile", "Android");
			}
		}
	}
}
