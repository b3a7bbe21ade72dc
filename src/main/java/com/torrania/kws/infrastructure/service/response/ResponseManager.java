/*
 * Keeps response objects in a map keyed by request id so they can be stored, fetched and discarded
 * later; adding an existing id replaces the earlier object.
 */
package com.torrania.kws.infrastructure.service.response;

import java.util.HashMap;
import java.util.Map;

public class ResponseManager {

    public final Map<Long, Object> responses = new HashMap<>();

    public Object add(long requestId, Object object) {
        this.responses.put(requestId, object);
        return object;
    }

    public Object get(long requestId) {
        return this.responses.get(requestId);
    }

    public void remove(long requestId) {
        this.responses.remove(requestId);
    }
}
