/*
 * Authorized multipart POST to /file that uploads one local file. addRequest attaches the file at
 * the model's path under file, adds the model's id, and queues the request with FilePostResponse
 * and FileModel as response and model types. It returns the request service's id.
 */
package com.torrania.kws.infrastructure.service.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.torrania.kws.App;
import com.torrania.kws.domain.model.FileModel;
import com.torrania.kws.infrastructure.service.EndpointsService;
import com.torrania.kws.infrastructure.service.response.FilePostResponse;
import com.torrania.restafari.network.helper.RequestParameters;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

import java.util.Map;

import org.json.JSONObject;

/**
 * The multipart base carries the attachment, and the headers still get Authorization when a token
 * is stored.
 */
public class FilePostRequest extends BaseAuthorizedMultipartJsonRequest
{
	public FilePostRequest(JSONObject parameters, Map<String, String> headers, Response.Listener<JSONObject>
			listener, Response.ErrorListener errorListener)
	{
		super(Request.Method.POST, EndpointsService.fromPath("/file"), parameters, headers, listener, errorListener);
	}

	public static long addRequest(FileModel fileModel)
	{
		RequestParameters parameters = new RequestParameters();
		parameters.addAttachment("file", fileModel.getFilePath());
		parameters.putString("id", fileModel.getId());

		return App.getInstance().getRequestService().addRequest(
				new RequestConfiguration(FilePostRequest.class,
						FilePostResponse.class, FileModel.class), parameters);
	}
}
