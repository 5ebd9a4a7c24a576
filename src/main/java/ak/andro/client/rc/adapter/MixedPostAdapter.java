/*
 * Binds post maps of several kinds to rows of the item_fb_posts layout and reuses a holder kept in
 * each row's tag. The map's "type" value decides the media: "photo" and "video" load the picture,
 * and only "video" also shows the play icon. Message, author, datetime, commentCount and likeCount
 * are required keys, read with toString without a presence check.
 */
package ak.andro.client.rc.adapter;

import ak.andro.client.rc.R;
import ak.andro.client.rc.extras.AspectRatioImageView;
import ak.andro.client.rc.extras.ShareUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class MixedPostAdapter extends BaseAdapter {

    Context context;
    ArrayList items;

    ImageLoader imageLoader;
    DisplayImageOptions options;

    @SuppressWarnings("rawtypes")
    public MixedPostAdapter(Context context, ArrayList items,
                            DisplayImageOptions options, ImageLoader imageLoader) {

        super();
        this.context = context;
        this.items = items;
        this.options = options;
        this.imageLoader = imageLoader;
    }

    /**
     * The cast is unchecked, so an element that is not a HashMap raises ClassCastException here
     * and in getView.
     */
    public HashMap getItemMap(int i) {

        return (HashMap) items.get(i);
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int i) {

        return getItemMap(i);
    }

    @Override
    public long getItemId(int i) {

        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup group) {

        MixedPostViewHolder holder = null;

        // Inflates a row only when none is being recycled; the holder is then attached as the tag,
        // so later calls reach it through getTag.
        if (view == null) {

            view = LayoutInflater.from(context).inflate(R.layout.item_fb_posts, group, false);

            holder = new MixedPostViewHolder(this);
            view.setTag(holder);
        } else {
            holder = (MixedPostViewHolder) view.getTag();
        }

        holder.message = (TextView) view.findViewById(R.id.item_post_message);
        holder.author = (TextView) view.findViewById(R.id.item_post_author);
        holder.media = (AspectRatioImageView) view.findViewById(R.id.item_post_image);
        holder.datetime = (TextView) view.findViewById(R.id.item_post_datetime);
        holder.comments = (TextView) view.findViewById(R.id.item_post_comment);
        holder.likes = (TextView) view.findViewById(R.id.item_post_likes);

        HashMap item = (HashMap) items.get(i);

        holder.message.setText(item.get("message").toString());

        holder.author.setText(item.get("author").toString());

        // The timestamp is parsed with a pattern ending in a zone offset and rewritten in 12-hour
        // form through ShareUtils.reformatDate.
        holder.datetime.setText(ShareUtils.reformatDate(item
                .get("datetime").toString(), "yyyy-MM-dd'T'HH:mm:ssZ",
                "MMM dd yyyy hh:mm a"));

        // A missing "type" key makes equals throw NullPointerException. For "link" or any other
        // value the media view is hidden. The image is loaded through the shared
        // ImageLoader.getInstance(), not through the imageLoader field.
        if (item.get("type").equals("photo") || item.get("type").equals("video")) {

            ImageLoader.getInstance().displayImage(item.get("picture").toString(), holder.media, options);
            holder.media.setVisibility(View.VISIBLE);
        } else {
            holder.media.setVisibility(View.GONE);
        }
        // Example: type "video" gives VISIBLE and type "photo" gives GONE, so only videos carry
        // the play overlay.
        int play_image_visibility = item.get("type").equals("video") ? View.VISIBLE : View.GONE;

        // The play icon is not kept in the holder, so it is looked up on every call.
        ImageView play_image = (ImageView) view.findViewById(R.id.item_post_play_image);
        play_image.setVisibility(play_image_visibility);

        holder.comments.setText(item.get("commentCount").toString());
        holder.likes.setText(item.get("likeCount").toString());

        return view;
    }

    /**
     * All rows use one layout, so the list keeps a single pool of recycled views.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }
}
