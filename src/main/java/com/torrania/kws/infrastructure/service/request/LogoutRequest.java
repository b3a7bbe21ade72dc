package com.torrania.kws.infrastructure.service.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.kws.App;
import com.torrania.kws.infrastructure.service.EndpointsService;
import com.torrania.kws.infrastructure.service.response.LogoutResponse;
import com.torrania.restafari.network.helper.RequestParameters;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import org.json.JSONObject;

public class LogoutRequest extends BaseAuthorizedRequest
{
	public LogoutRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject>
			listener, Response.ErrorListener errorListener)
	{
		super(Request.Method.POST, EndpointsService.fromPath("/logout"), parameters, headers, listener, errorListener);
	}

	/**
	 * Returns the request id. The token header is taken from the stored user when the request is
	 * built, so this must run before the user is cleared.
	 */
	public static long addRequest()
	{
		return App.getInstance().getRequestService().addRequest(
				new RequestConfiguration(LogoutRequest.class,
						LogoutResponse.class, Object.class), new RequestParameters());
	}
}
