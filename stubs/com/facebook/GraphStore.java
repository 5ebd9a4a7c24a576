/*
 * Part of the Facebook SDK stand-in, not an SDK class: a small Graph API server that answers each
 * GraphRequest from Graph data loaded from a JSON file (system property fb.graph.data, default
 * stubs/graph-sample.json). Data: {"me": {user}, "nodes": {"<id>": {fields}}}. In a node an array
 * is an edge (posts, albums, photos, videos, events, likes, comments), answered in the order
 * given (lists newest first, comments oldest first); its items are node ids or inline nodes with
 * an "id", which become nodes too. "me" is the user a login signs in, and a node too. Changes
 * (likes, comments) live in memory until load/reset. Loading the data also starts serving its
 * pictures (see GraphPictures).
 */
package com.facebook;

import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.net.ResponseCache;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GraphStore {

    private static final String GRAPH_URL = "https://graph.facebook.com/v2.8/";
    private static final int DEFAULT_LIMIT = 25;
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    static {
        TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private static JSONObject me;
    private static Map<String, JSONObject> nodes;

    /** One entry of a "fields" list: its modifiers (limit, after, until, summary) and sub-fields. */
    private static final class Field {
        final Map<String, String> args = new HashMap<>();
        Map<String, Field> fields;
    }

    private GraphStore() {
    }

    /**
     * Loads the Graph data from the file, dropping all changes made since the last load, and
     * serves the pictures kept in the folder "pictures" beside it.
     */
    public static synchronized void load(File file) {
        ResponseCache.setDefault(new GraphPictures(new File(file.getAbsoluteFile().getParentFile(), "pictures")));
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            nodes = new HashMap<>();
            me = data.getJSONObject("me");
            register(me);
            JSONObject given = data.getJSONObject("nodes");
            for (Iterator<String> ids = given.keys(); ids.hasNext(); ) {
                String id = ids.next();
                register(given.getJSONObject(id).put("id", id));
            }
        } catch (IOException | JSONException e) {
            nodes = null;
            throw new IllegalStateException("Graph data " + file.getAbsolutePath() + ": " + e, e);
        }
    }

    /**
     * Forgets the data; the next request loads the file that fb.graph.data names again.
     */
    public static synchronized void reset() {
        nodes = null;
        me = null;
    }

    /**
     * The user that a login signs in.
     */
    public static synchronized JSONObject me() {
        loadIfNeeded();
        return me;
    }

    private static void loadIfNeeded() {
        if (nodes == null) {
            load(new File(System.getProperty("fb.graph.data", "stubs/graph-sample.json")));
        }
    }

    private static void register(JSONObject node) throws JSONException {
        nodes.put(node.getString("id"), node);
        for (Iterator<String> keys = node.keys(); keys.hasNext(); ) {
            JSONArray items = node.optJSONArray(keys.next());
            for (int i = 0; items != null && i < items.length(); i++) {
                if (items.get(i) instanceof JSONObject) {
                    register(items.getJSONObject(i));
                }
            }
        }
    }

    /**
     * Answers one request: GET /{id} (a node with the edges its "fields" name), GET /{id}/{edge}
     * (a page of the edge), POST and DELETE /{id}/likes, POST /{id}/comments. "me" is the token's
     * user. Anything else gets a Graph error body.
     */
    static synchronized JSONObject answer(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod method) {
        try {
            loadIfNeeded();
            String[] path = graphPath.replaceFirst("^/+", "").split("/");
            String id = path[0].equals("me") && accessToken != null ? accessToken.getUserId() : path[0];
            JSONObject node = nodes.get(id);
            if (node == null) {
                return error("Unsupported request. Object with ID '" + path[0] + "' does not exist");
            }
            Bundle params = parameters == null ? new Bundle() : parameters;
            JSONObject user = accessToken == null ? null : nodes.get(accessToken.getUserId());
            if (path.length == 1) {
                return render(node, parse(params.getString("fields")), user);
            }
            String edge = path[1];
            if (method == HttpMethod.POST || method == HttpMethod.DELETE) {
                if (user == null) {
                    // Every error body here has code 100 and type GraphMethodException, including
                    // this missing-token case, while the Graph API reports token errors as
                    // OAuthException with other codes.
                    return error("An active access token must be used");
                }
                return change(node, edge, method, params.getString("message"), user);
            }
            Field field = new Field();
            for (String key : params.keySet()) {
                if (params.getString(key) != null) {
                    field.args.put(key, params.getString(key));
                }
            }
            field.fields = parse(params.getString("fields"));
            return page(node, edge, field, user);
        } catch (JSONException | RuntimeException e) {
            return error(e.toString());
        }
    }

    private static JSONObject change(JSONObject node, String edge, HttpMethod method, String message, JSONObject user) throws JSONException {
        boolean comment = edge.equals("comments") && method == HttpMethod.POST && message != null;
        if (!edge.equals("likes") && !comment) {
            return error("Unsupported " + method + " request on edge " + edge);
        }
        JSONArray items = node.optJSONArray(edge);
        if (items == null) {
            node.put(edge, items = new JSONArray());
        }
        String userId = user.getString("id");
        if (!comment) {
            int at = indexOf(items, userId);
            if (method == HttpMethod.POST && at < 0) {
                items.put(userId);
            } else if (method == HttpMethod.DELETE && at >= 0) {
                items.remove(at);
            }
            return new JSONObject().put("success", true);
        }
        int n = items.length();
        String commentId;
        do {
            commentId = node.getString("id") + "_" + ++n;
        } while (nodes.containsKey(commentId));
        JSONObject from = new JSONObject().put("id", userId).put("name", user.optString("name"));
        JSONObject posted = new JSONObject().put("id", commentId).put("from", from)
                .put("message", message).put("created_time", TIME_FORMAT.format(new Date()));
        items.put(posted);
        nodes.put(commentId, posted);
        return new JSONObject().put("id", commentId);
    }

    /**
     * The node's id and the fields asked for (all plain fields when none are), each edge field as
     * a page; an edge with no items is left out unless its summary was asked for.
     */
    private static JSONObject render(JSONObject node, Map<String, Field> fields, JSONObject user) throws JSONException {
        JSONObject out = new JSONObject();
        // With no fields list, every plain field of the node comes back, while the Graph API then
        // sends only a small default set of fields.
        if (fields == null) {
            for (Iterator<String> keys = node.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!(node.get(key) instanceof JSONArray)) {
                    out.put(key, node.get(key));
                }
            }
            return out;
        }
        out.put("id", node.opt("id"));
        for (Map.Entry<String, Field> entry : fields.entrySet()) {
            Field field = entry.getValue();
            Object value = node.opt(entry.getKey());
            if (value instanceof JSONArray || (value == null && (!field.args.isEmpty() || field.fields != null))) {
                JSONObject edge = page(node, entry.getKey(), field, user);
                if (edge.getJSONArray("data").length() > 0 || edge.has("summary")) {
                    out.put(entry.getKey(), edge);
                }
            } else if (value != null) {
                out.put(entry.getKey(), value);
            }
        }
        return out;
    }

    /**
     * A page of an edge: {data, paging: {cursors: {before, after}, next}, summary}. "until" (unix
     * time) keeps items created at or before it, "after" (a cursor, which wins over until) starts
     * after that item. next, only when more items follow, is a URL ending in "&after=CURSOR" and
     * carrying "until=" the last item's time when it has one.
     */
    private static JSONObject page(JSONObject node, String edge, Field field, JSONObject user) throws JSONException {
        JSONArray all = node.optJSONArray(edge);
        String after = field.args.get("after");
        String until = after == null ? field.args.get("until") : null;
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject item = item(all.get(i));
            if (until == null || time(item) <= Long.parseLong(until)) {
                items.add(item);
            }
        }
        int start = 0;
        if (after != null) {
            start = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (cursor(items.get(i)).equals(after)) {
                    start = i + 1;
                    break;
                }
            }
        }
        int limit = field.args.containsKey("limit") ? Integer.parseInt(field.args.get("limit")) : DEFAULT_LIMIT;
        List<JSONObject> page = items.subList(start, Math.min(start + limit, items.size()));

        JSONObject out = new JSONObject();
        JSONArray data = new JSONArray();
        for (JSONObject item : page) {
            data.put(render(item, field.fields, user));
        }
        out.put("data", data);
        if (!page.isEmpty()) {
            JSONObject last = page.get(page.size() - 1);
            JSONObject cursors = new JSONObject().put("before", cursor(page.get(0))).put("after", cursor(last));
            JSONObject paging = new JSONObject().put("cursors", cursors);
            if (start + limit < items.size()) {
                String untilArg = time(last) == Long.MAX_VALUE ? "" : "&until=" + time(last);
                // This next URL has no access_token in it, while the Graph API puts the token into
                // its paging links.
                paging.put("next", GRAPH_URL + node.get("id") + "/" + edge + "?limit=" + limit + untilArg + "&after=" + cursor(last));
            }
            out.put("paging", paging);
        }
        String summary = field.args.get("summary");
        if ("true".equals(summary) || "1".equals(summary)) {
            // Only total_count is given here, plus has_liked on likes; the Graph API summary also
            // carries such fields as can_like on likes and can_comment and order on comments.
            JSONObject counts = new JSONObject().put("total_count", all == null ? 0 : all.length());
            if (edge.equals("likes")) {
                counts.put("has_liked", user != null && indexOf(all, user.getString("id")) >= 0);
            }
            out.put("summary", counts);
        }
        return out;
    }

    private static JSONObject item(Object item) throws JSONException {
        if (item instanceof JSONObject) {
            return (JSONObject) item;
        }
        JSONObject node = nodes.get(item.toString());
        return node != null ? node : new JSONObject().put("id", item.toString());
    }

    private static int indexOf(JSONArray items, String id) throws JSONException {
        for (int i = 0; items != null && i < items.length(); i++) {
            if (item(items.get(i)).optString("id").equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static String cursor(JSONObject item) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(item.optString("id").getBytes(StandardCharsets.UTF_8));
    }

    /** created_time in unix seconds; Long.MAX_VALUE when the item has none. */
    private static long time(JSONObject item) {
        try {
            return TIME_FORMAT.parse(item.optString("created_time")).getTime() / 1000;
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }

    /**
     * Parses a "fields" list such as "id,likes.limit(1).summary(true),comments.limit(10){from,message}"
     * or "photos.fields(id,source).limit(20).after(C)"; null when there is none.
     */
    private static Map<String, Field> parse(String fields) {
        return fields == null ? null : parseList(fields, new int[] {0});
    }

    private static Map<String, Field> parseList(String s, int[] pos) {
        Map<String, Field> list = new LinkedHashMap<>();
        while (pos[0] < s.length()) {
            Field field = new Field();
            list.put(name(s, pos), field);
            while (pos[0] < s.length() && (s.charAt(pos[0]) == '.' || s.charAt(pos[0]) == '{')) {
                if (s.charAt(pos[0]++) == '{') {
                    field.fields = parseList(s, pos);
                } else {
                    String modifier = name(s, pos);
                    pos[0]++;
                    if (modifier.equals("fields")) {
                        field.fields = parseList(s, pos);
                    } else {
                        int end = s.indexOf(')', pos[0]);
                        field.args.put(modifier, s.substring(pos[0], end).trim());
                        pos[0] = end;
                    }
                }
                pos[0]++;
            }
            if (pos[0] >= s.length() || s.charAt(pos[0]) != ',') {
                break;
            }
            pos[0]++;
        }
        return list;
    }

    private static String name(String s, int[] pos) {
        int start = pos[0];
        while (pos[0] < s.length() && ".,{}()".indexOf(s.charAt(pos[0])) < 0) {
            pos[0]++;
        }
        return s.substring(start, pos[0]).trim();
    }

    private static JSONObject error(String message) {
        Map<String, Object> error = new HashMap<>();
        error.put("message", message);
        error.put("type", "GraphMethodException");
        error.put("code", 100);
        Map<String, Object> body = new HashMap<>();
        body.put("error", new JSONObject(error));
        return new JSONObject(body);
    }
}
