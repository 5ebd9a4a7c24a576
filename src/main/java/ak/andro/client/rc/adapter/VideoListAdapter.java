/*
 * Binds video maps to rows of the item_fb_video layout and reuses a holder from each row's tag.
 * Each row shows the "desc" text, the author, a reformatted time, a thumbnail loaded through the
 * supplied ImageLoader into an aspect-ratio image view, and comment and like counts. Every one of
 * these keys must be present, because each is read with toString without a check.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoListAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference, so changes to the caller's list alter what getCount and getView see.
     */
    ArrayList items;

    ImageLoader imageLoader;
    DisplayImageOptions options;

    @SuppressWarnings("rawtypes")
    public VideoListAdapter(Context context, ArrayList items, DisplayImageOptions options, ImageLoader imageLoader) {

        super();
        this.context = context;
        this.items = items;
        this.options = options;
        this.imageLoader = imageLoader;
    }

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

        VideoViewHolder holder = null;

        // Inflates only when no recycled view is given; the new holder is attached as the tag for
        // later reuse.
        if (view == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_fb_video, group, false);

            holder = new VideoViewHolder(this);
            view.setTag(holder);
        } else {
            holder = (VideoViewHolder) view.getTag();
        }

        // Views are looked up on each call, so the holder fields are refreshed for recycled rows
        // too.
        holder.message = (TextView) view.findViewById(R.id.item_video_message);
        holder.author = (TextView) view.findViewById(R.id.item_video_author);
        holder.image = (AspectRatioImageView) view.findViewById(R.id.item_video_image);
        holder.datetime = (TextView) view.findViewById(R.id.item_video_datetime);
        holder.comments = (TextView) view.findViewById(R.id.item_video_comment);
        holder.likes = (TextView) view.findViewById(R.id.item_video_likes);

        HashMap item = (HashMap) items.get(i);

        holder.message.setText(item.get("desc").toString());
        holder.author.setText(item.get("author").toString());
        // ShareUtils.reformatDate turns the "yyyy-MM-dd'T'HH:mm:ssZ" input into "MMM dd yyyy hh:mm
        // a".
        holder.datetime.setText(ShareUtils.reformatDate(item
                .get("datetime").toString(), "yyyy-MM-dd'T'HH:mm:ssZ",
                "MMM dd yyyy hh:mm a"));

        // A default configuration is handed to imageLoader on every row before loading.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(item.get("picture").toString(), holder.image, options);
        // The thumbnail view is shown for every row, whatever the picture value is.
        holder.image.setVisibility(View.VISIBLE);

        holder.comments.setText(item.get("commentCount").toString());
        holder.likes.setText(item.get("likeCount").toString());

        return view;
    }
}
