/*
 * Authorized POST to /device_token that sends a device token and reads the answer as
 * LoginResponse, with LoginDTO as model type. The string overload wraps the token under
 * device_token and delegates to the RequestParameters overload, which queues the request and
 * returns the request service's id.
 */
package com.torrania.kws.infrastructure.service.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.kws.App;
import com.torrania.kws.infrastructure.service.EndpointsService;
import com.torrania.kws.infrastructure.service.response.LoginResponse;
import com.torrania.kws.infrastructure.service.responseDTO.LoginDTO;
import com.torrania.restafari.network.helper.RequestParameters;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import org.json.JSONObject;

public class DeviceTokenPostRequest extends BaseAuthorizedRequest
{
	public DeviceTokenPostRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject>
			listener, Response.ErrorListener errorListener)
	{
		super(Request.Method.POST, EndpointsService.fromPath("/device_token"), parameters, headers, listener, errorListener);
	}

	public static long addRequest(RequestParameters parameters)
	{
		return App.getInstance().getRequestService().addRequest(
				new RequestConfiguration(DeviceTokenPostRequest.class,
						LoginResponse.class, LoginDTO.class), parameters);
	}

	/**
	 * Unlike LoginRequest and CheckTokenRequest, no null check is made here before device_token is
	 * set.
	 */
	public static long addRequest(String device_token)
	{
		RequestParameters parameters = new RequestParameters();
		parameters.putString("device_token", device_token);
		return addRequest(parameters);
	}
}
