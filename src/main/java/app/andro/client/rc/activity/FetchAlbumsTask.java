/*
 * Loads the first page of albums. The album list is reset on the UI thread, and a blocking Graph
 * request runs in the background. Its callback stores the reply text in response, and afterwards
 * the loader is hidden and the text is handed to parseAlbums.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

import java.util.ArrayList;
import java.util.HashMap;

class FetchAlbumsTask extends AsyncTask<Context, Void, Void> {
        final FBAlbums albums;
        /**
         * Written by AlbumsCallback during the request and read in onPostExecute; it stays null
         * when the request fails.
         */
        String response = null;

        FetchAlbumsTask(FBAlbums albums) {
            this.albums = albums;
        }

        @Override
        protected void onPreExecute() {
            albums.albums = new ArrayList<HashMap<String, Object>>();
        }

        @Override
        protected Void doInBackground(Context... params) {
            Bundle parameters = new Bundle();
            parameters.putString("fields", "cover_photo,from,id,name,type,updated_time,link,count,likes.limit(1).summary(true),comments.limit(1).summary(true)");
            // Asks for at most 20 albums; later pages come from the refresh task using the paging
            // cursor.
            parameters.putString("limit", "20");
            String path = albums.getString(R.string.fb_id_rc) + "/albums";

            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + path, parameters, HttpMethod.GET, new AlbumsCallback(this));
            request.executeAndWait();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            FrameLayout loader = (FrameLayout) albums.findViewById(R.id.flAppLoader);
            loader.setVisibility(View.GONE);

            albums.parseAlbums(response);
        }
    }
