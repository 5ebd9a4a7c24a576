/*
 * Loads the next page of albums on a pull to refresh. The paging cursor comes from the screen's
 * nextPageUrl, and a blocking Graph request runs in the background. Its callback stores the reply
 * in response, and the text then goes to parseAlbums.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

class FetchMoreAlbumsTask extends AsyncTask<Context, Void, Void> {
        String response = null;
        String afterCursor = null;
        final FBAlbums albums;

        FetchMoreAlbumsTask(FBAlbums albums) {
            this.albums = albums;
        }

        /**
         * nextPageUrl must be non-null. If it lacks after=, indexOf returns -1 and the cursor
         * starts at character 5 of the URL.
         */
        @Override
        protected void onPreExecute() {
            // paging cursor: everything after "after=" in the next page URL
            afterCursor = albums.nextPageUrl.substring(albums.nextPageUrl.indexOf("after=") + 6);
        }

        @Override
        protected Void doInBackground(Context... params) {
            Bundle parameters = new Bundle();
            // Requests fewer fields than the first-page task, with no likes or comments summaries.
            parameters.putString("fields", "cover_photo,from,id,name,type,updated_time,link,count");
            parameters.putString("after", afterCursor);
            parameters.putString("limit", "20");
            String path = albums.getString(R.string.fb_id_rc) + "/albums";
            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + path, parameters, HttpMethod.GET, new MoreAlbumsCallback(this));
            request.executeAndWait();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // onRefreshComplete() runs before parseAlbums, even when response is null.
            albums.pullToRefreshList.onRefreshComplete();
            albums.parseAlbums(response);
        }
    }
