/*
 * Uploads locally stored treatments by authorized POST to /treatment, and reads the array response
 * as TreatmentModel[] via TreatmentPostResponse. A treatment is loaded from TreatmentTempTable,
 * given fields and files from their own tables, and serialized with Gson. addRequest sends one
 * treatment as the body and returns the request service's id or 0, while sendPending sends every
 * row in one request.
 */
package com.torrania.kws.infrastructure.service.request;

import android.database.Cursor;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.kws.App;
import com.torrania.kws.domain.model.TreatmentModel;
import com.torrania.kws.domain.model.TreatmentTempModel;
import com.torrania.kws.domain.table.TreatmentFieldTempTable;
import com.torrania.kws.domain.table.TreatmentFileTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.infrastructure.service.EndpointsService;
import com.torrania.kws.infrastructure.service.response.TreatmentPostResponse;
import com.torrania.restafari.network.helper.RequestParameters;
import com.torrania.restafari.network.rest.request.RequestConfiguration;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The array base makes the success listener receive a JSONArray rather than a JSONObject.
 */
public class TreatmentPostRequest extends BaseArrayAuthorizedRequest
{
	public TreatmentPostRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONArray>
			listener, Response.ErrorListener errorListener)
	{
		super(Request.Method.POST, EndpointsService.fromPath("/treatment"), parameters, headers, listener, errorListener);
	}

	public static long addRequest(JSONObject parameters)
	{
		return App.getInstance().getRequestService().addRequest(
				new RequestConfiguration(TreatmentPostRequest.class,
						TreatmentPostResponse.class, TreatmentModel[].class), parameters);
	}

	public static long addRequest(TreatmentTempModel treatment)
	{
		// 0 means no request was queued, both for a null model here and for a serialization
		// failure below.
		if (treatment == null)
			return 0;

		// Fields are looked up by the row id and files by the UUID, and both are attached before
		// Gson runs so they are nested in the JSON body.
		treatment.generateFields();
		treatment.setFields(new TreatmentFieldTempTable().getFromTreatmentId(treatment.getId()));
		treatment.setFiles(new TreatmentFileTable().getFromTreatmentUUID(treatment.getUuid()));
		JSONObject parameters = null;
		try
		{
			parameters = new JSONObject(new Gson().toJson(treatment));
		}
		catch (JSONException e)
		{
			Log.e(TAG, e.toString());
			return 0;
		}

		return TreatmentPostRequest.addRequest(parameters);
	}

	public static long addRequest(long treatmentId)
	{
		return addRequest(new TreatmentTempTable().getModelFromId(treatmentId));
	}

	/**
	 * Unlike addRequest, this wraps the treatments in an array under treatments and does not
	 * return the request id.
	 */
	public static void sendPending()
	{
		Cursor cursor = new TreatmentTempTable().getAll(null, null, null);
		// A null, closed or empty cursor means nothing is sent, and the empty case closes the
		// cursor first.
		if (cursor == null || cursor.isClosed() == true)
			return;
		if (cursor.moveToFirst() == false)
		{
			cursor.close();
			return;
		}

		JSONArray array = new JSONArray();
		do
		{
			TreatmentTempModel treatment = new TreatmentTempModel();
			treatment.fromCursor(cursor);
			treatment.generateFields();
			treatment.setFields(new TreatmentFieldTempTable().getFromTreatmentId(treatment.getId()));
			treatment.setFiles(new TreatmentFileTable().getFromTreatmentUUID(treatment.getUuid()));
			JSONObject parameters = null;
			try
			{
				parameters = new JSONObject(new Gson().toJson(treatment));
				array.put(parameters);
			}
			catch (JSONException e)
			{
				Log.e(TAG, e.toString());
				return;
			}
		}
		while(cursor.moveToNext());

		RequestParameters parameters = new RequestParameters();
		parameters.putObject("treatments", array);
		App.getInstance().getRequestService().addRequest(
				new RequestConfiguration(TreatmentPostRequest.class,
						TreatmentPostResponse.class, TreatmentModel[].class), parameters);
		cursor.close();
	}
}
