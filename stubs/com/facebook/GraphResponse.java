/*
 * Stand-in for the Facebook SDK's GraphResponse: the Graph answer's JSON body; an error answer,
 * as in the SDK, has none (null).
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject != null && jsonObject.has("error") ? null : jsonObject;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        // Only the body is shown, while the SDK's string also gives the response code and the
        // error.
        return "{Response: " + jsonObject + "}";
    }
}
