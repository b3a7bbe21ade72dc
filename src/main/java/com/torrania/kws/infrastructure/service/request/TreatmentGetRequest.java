/*
 * Authorized GET on /treatment that fetches treatments filtered by one plot, field or zone id.
 * Each of the three helpers puts one id filter plus limit 50 into fresh parameters and calls
 * addRequest. addRequest queues the request with TreatmentGetResponse and TreatmentDTO as response
 * and model types and returns the request service's id.
 */
package com.torrania.kws.infrastructure.service.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.kws.App;
import com.torrania.kws.infrastructure.service.EndpointsService;
import com.torrania.kws.infrastructure.service.response.TreatmentGetResponse;
import com.torrania.kws.infrastructure.service.responseDTO.TreatmentDTO;
import com.torrania.restafari.network.helper.RequestParameters;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import org.json.JSONObject;

public class TreatmentGetRequest extends BaseAuthorizedRequest
{
	public TreatmentGetRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject>
			listener, Response.ErrorListener errorListener)
	{
		// Unlike the POST requests, the parameters are also passed to fromPath when the URL is
		// built.
		super(Request.Method.GET, EndpointsService.fromPath("/treatment", parameters), parameters, headers, listener, errorListener);
	}

	public static long addRequest(RequestParameters parameters)
	{
		return App.getInstance().getRequestService().addRequest(
				new RequestConfiguration(TreatmentGetRequest.class,
						TreatmentGetResponse.class, TreatmentDTO.class), parameters);
	}

	public static long getFromPlot(long plotId)
	{
		RequestParameters parameters = new RequestParameters();
		parameters.putLong("plot_id", plotId);
		// The limit is fixed at 50 in all three helpers; for example getFromZone(7) sends zone_id
		// 7 and limit 50.
		parameters.putInt("limit", 50);

		return addRequest(parameters);
	}

	public static long getFromField(long fieldId)
	{
		RequestParameters parameters = new RequestParameters();
		parameters.putLong("field_id", fieldId);
		parameters.putInt("limit", 50);

		return addRequest(parameters);
	}

	public static long getFromZone(long zoneId)
	{
		RequestParameters parameters = new RequestParameters();
		parameters.putLong("zone_id", zoneId);
		parameters.putInt("limit", 50);

		return addRequest(parameters);
	}
}
