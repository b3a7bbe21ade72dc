/*
 * Authorized POST to /login whose body holds only the stored FCM token, if there is one, under
 * device_token. addRequest queues it through the app's request service with CheckTokenResponse and
 * LoginDTO as response and model types, and returns the id that service hands back.
 */
package com.torrania.kws.infrastructure.service.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.kws.App;
import com.torrania.kws.infrastructure.service.EndpointsService;
import com.torrania.kws.infrastructure.service.response.CheckTokenResponse;
import com.torrania.kws.infrastructure.service.responseDTO.LoginDTO;
import com.torrania.restafari.network.helper.RequestParameters;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import org.json.JSONObject;

public class CheckTokenRequest extends BaseAuthorizedRequest
{
	public CheckTokenRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject>
			listener, Response.ErrorListener errorListener)
	{
		// It uses the same path as LoginRequest, but the authorized base adds the stored token as
		// Authorization.
		super(Request.Method.POST, EndpointsService.fromPath("/login"), parameters, headers, listener, errorListener);
	}

	public static long addRequest()
	{
		RequestParameters parameters = new RequestParameters();
		// Without an FCM token the parameters stay empty.
		if (App.getInstance().getPreferencesService().getFcmToken() != null)
			parameters.putString("device_token", App.getInstance().getPreferencesService().getFcmToken());


		return App.getInstance().getRequestService().addRequest(
				new RequestConfiguration(
						CheckTokenRequest.class,CheckTokenResponse.class , LoginDTO.class), parameters);
	}
}
