/*
 * Shows a list of Favorite records, one row each with message, author and creation time. A row of
 * type photo or video also loads a Graph picture through the ImageLoader and DisplayImageOptions
 * that are passed in. Rows are recycled through a FavoriteViewHolder stored as the view's tag, and
 * each getView call rebinds every field. The count, item and id all read the list given to the
 * constructor, so the adapter reflects changes to that list.
 */
package ak.andro.client.rc.adapter;

import ak.andro.client.rc.R;
import ak.andro.client.rc.extras.AspectRatioImageView;
import ak.andro.client.rc.favorites.Favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class PostsAdapter extends BaseAdapter {

    Context context;
    /**
     * Raw list whose elements must all be Favorite, because getItemId and getView cast them; any
     * other element throws ClassCastException.
     */
    List items;

    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    public PostsAdapter(Context context, List items, DisplayImageOptions displayOptions, ImageLoader imageLoader) {
        this.context = context;
        this.items = items;

        this.displayOptions = displayOptions;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the Favorite's own id, not the position.
        return ((Favorite) items.get(position)).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoriteViewHolder holder = null;
        // Inflating with attachToRoot false leaves adding the row to the parent list. The new
        // holder is stored as the tag, so a recycled row gets it back in the else branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fb_posts, parent, false);
            holder = new FavoriteViewHolder(this);
            convertView.setTag(holder);
        } else
            holder = (FavoriteViewHolder) convertView.getTag();

        // The views are looked up again on every call, recycled or not, so the holder always
        // points at the current row's views.
        holder.messageView = (TextView) convertView.findViewById(R.id.item_post_message);
        holder.authorView = (TextView) convertView.findViewById(R.id.item_post_author);
        holder.imageView = (AspectRatioImageView) convertView.findViewById(R.id.item_post_image);
        holder.datetimeView = (TextView) convertView.findViewById(R.id.item_post_datetime);
        holder.commentView = (TextView) convertView.findViewById(R.id.item_post_comment);
        holder.likesView = (TextView) convertView.findViewById(R.id.item_post_likes);
        holder.actionsLayout = (LinearLayout) convertView.findViewById(R.id.ll_object_actions);

        Favorite favorite = (Favorite) items.get(position);
        holder.messageView.setText(favorite.getMessage());
        holder.authorView.setText(favorite.getAuthor());
        holder.datetimeView.setText(favorite.getObjectCreatedOn());

        // Both photo and video rows show a picture. getType must not return null, because equals
        // is called on it.
        if (favorite.getType().equals("photo") || favorite.getType().equals("video")) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            imageLoader.displayImage("http://graph.facebook.com/" + favorite.getObjectId() + "/picture?type=normal", holder.imageView, displayOptions);
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            // Hiding the image on other types stops a recycled row from showing the previous
            // item's picture.
            holder.imageView.setVisibility(View.GONE);
        }

        // The play overlay shows only for video; for example, type photo shows the picture but
        // sets the overlay to GONE.
        int visibility = (favorite.getType().equals("video")) ? View.VISIBLE : View.GONE;
        ((ImageView) convertView.findViewById(R.id.item_post_play_image)).setVisibility(visibility);

        // The per-row actions bar is hidden for every item in this list.
        holder.actionsLayout.setVisibility(View.GONE);

        return convertView;
    }
}
