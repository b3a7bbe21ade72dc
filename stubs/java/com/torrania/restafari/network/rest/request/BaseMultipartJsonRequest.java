// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.network.rest.request;

import com.android.volley.Response;
import com.torrania.restafari.network.helper.RequestParameters;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * multipart/form-data request answering a JSON object: every parameter is a text part and every
 * attachment of RequestParameters.addAttachment a file part holding the file's bytes. The body is
 * built with the request, so the files must be readable then.
 */
public class BaseMultipartJsonRequest extends BaseJsonRequest {

    protected final String boundary = "restafari-" + UUID.randomUUID();
    protected final byte[] body;

    protected BaseMultipartJsonRequest(int method, String url, JSONObject parameters, Map<String, String> headers,
                                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, parameters, headers, listener, errorListener);
        try {
            body = buildBody();
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot read an attachment of " + url, e);
        }
    }

    protected byte[] buildBody() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (parameters != null) {
            for (Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
                String key = keys.next();
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n"
                        + "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + parameters.opt(key) + "\r\n");
            }
        }
        if (parameters instanceof RequestParameters) {
            for (Map.Entry<String, String> attachment : ((RequestParameters) parameters).getAttachments().entrySet()) {
                File file = new File(attachment.getValue());
                String type = URLConnection.guessContentTypeFromName(file.getName());
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + attachment.getKey()
                        + "\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n");
                out.write(Files.readAllBytes(file.toPath()));
                write(out, "\r\n");
            }
        }
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        return body;
    }
}
