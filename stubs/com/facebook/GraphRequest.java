/*
 * Stand-in for the Facebook SDK's GraphRequest: requests are answered by the stand-in Graph API
 * (GraphStore) instead of Facebook's servers.
 */
package com.facebook;

import android.os.AsyncTask;
import android.os.Bundle;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    private GraphResponse answer() {
        return new GraphResponse(GraphStore.answer(accessToken, graphPath, parameters, httpMethod));
    }

    /**
     * Answers on the caller's thread and calls the callback there before returning.
     */
    public GraphResponse executeAndWait() {
        GraphResponse response = answer();
        if (callback != null) {
            callback.onCompleted(response);
        }
        return response;
    }

    /**
     * Answers off the main thread in an AsyncTask, as the SDK does, and calls each callback back on
     * the main thread (onPostExecute).
     */
    public static void executeBatchAsync(final GraphRequest... requests) {
        new AsyncTask<Void, Void, GraphResponse[]>() {
            @Override
            protected GraphResponse[] doInBackground(Void... params) {
                GraphResponse[] responses = new GraphResponse[requests.length];
                for (int i = 0; i < requests.length; i++) {
                    responses[i] = requests[i].answer();
                }
                return responses;
            }

            @Override
            protected void onPostExecute(GraphResponse[] responses) {
                for (int i = 0; i < requests.length; i++) {
                    if (requests[i].callback != null) {
                        requests[i].callback.onCompleted(responses[i]);
                    }
                }
            }
        }.execute();
    }
}
