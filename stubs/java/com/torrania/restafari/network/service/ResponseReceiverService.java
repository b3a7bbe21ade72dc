// Stand-in written for this project: replaces the maker's restafari library, which cannot be had.
package com.torrania.restafari.network.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells a RequestResponse the outcome of the requests it registered with addRequest: on success
 * onRequestSuccess, on error onRequestError, then in both cases onRequestFinished, on the main
 * thread after the response processor ran. It starts active; outcomes that arrive while it is
 * paused are kept until receiveLostResponses delivers them (resume alone does not).
 */
public class ResponseReceiverService {

    public interface RequestResponse {
        void onRequestSuccess(long requestId);

        void onRequestError(long requestId, int statusCode, String message);

        void onRequestFinished(long requestId);
    }

    /**
     * The outcome of one request.
     */
    static class Outcome {
        final long requestId;
        final boolean success;
        final int statusCode;
        final String message;

        Outcome(long requestId, boolean success, int statusCode, String message) {
            this.requestId = requestId;
            this.success = success;
            this.statusCode = statusCode;
            this.message = message;
        }
    }

    protected final Context context;
    protected final RequestResponse requestResponse;
    protected boolean paused;
    protected final List<Outcome> lostResponses = new ArrayList<>();

    public ResponseReceiverService(Context context, RequestResponse requestResponse) {
        this.context = context;
        this.requestResponse = requestResponse;
    }

    /**
     * Registers interest in the outcome of this request id (as returned by
     * RequestService.addRequest).
     */
    public void addRequest(long requestId) {
        RequestService.getInstance().addReceiver(requestId, this);
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
    }

    public void receiveLostResponses() {
        List<Outcome> lost;
        synchronized (this) {
            lost = new ArrayList<>(lostResponses);
            lostResponses.clear();
        }
        for (Outcome outcome : lost) {
            dispatch(outcome);
        }
    }

    void deliver(Outcome outcome) {
        synchronized (this) {
            if (paused) {
                lostResponses.add(outcome);
                return;
            }
        }
        dispatch(outcome);
    }

    protected void dispatch(Outcome outcome) {
        if (outcome.success) {
            requestResponse.onRequestSuccess(outcome.requestId);
        } else {
            requestResponse.onRequestError(outcome.requestId, outcome.statusCode, outcome.message);
        }
        requestResponse.onRequestFinished(outcome.requestId);
    }
}
