/*
 * Unauthenticated POST to /login with email, password and, when one is stored, the FCM device
 * token. The credential overload builds the body and delegates to the parameters overload. That
 * overload queues the request with LoginResponse and LoginDTO as response and model types plus its
 * own header map, and returns the request service's id.
 */
package com.torrania.kws.infrastructure.service.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.kws.App;
import com.torrania.kws.infrastructure.service.EndpointsService;
import com.torrania.kws.infrastructure.service.response.LoginResponse;
import com.torrania.kws.infrastructure.service.responseDTO.LoginDTO;
import com.torrania.restafari.network.helper.RequestParameters;
import com.torrania.restafari.network.rest.request.BaseJsonRequest;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * It extends the plain JSON base rather than the authorized one, so no stored token is sent as
 * Authorization.
 */
public class LoginRequest extends BaseJsonRequest
{
	public LoginRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject>
			listener, Response.ErrorListener errorListener)
	{
		super(Request.Method.POST, EndpointsService.fromPath("/login"), parameters, headers, listener, errorListener);
	}

	public static long addRequest(RequestParameters parameters)
	{
		// Mobile is set here by hand, because the authorized bases that would add it are not used.
		Map<String, String> headers = new HashMap<>();
		headers.put("Mobile", "Android");

		return App.getInstance().getRequestService().addRequest(
				new RequestConfiguration(LoginRequest.class,
						LoginResponse.class, LoginDTO.class), parameters, headers);
	}

	public static long addRequest(String email, String password)
	{
		RequestParameters parameters = new RequestParameters();
		parameters.putString("email", email);
		parameters.putString("password", password);
		if (App.getInstance().getPreferencesService().getFcmToken() != null)
			parameters.putString("device_token", App.getInstance().getPreferencesService().getFcmToken());


		return addRequest(parameters);
	}
}
