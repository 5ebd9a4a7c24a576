/*
 * Binds photo maps to rows of the item_fb_photos layout and reuses a holder stored in each row's
 * tag. Each row shows an optional caption, the author, a reformatted timestamp, the picture loaded
 * through the supplied ImageLoader, and the comment and like counts. Only "name" is checked for
 * presence, so each map needs "author", "datetime", "picture", "commentCount" and "likeCount".
 */
package ak.andro.client.rc.adapter;

import ak.andro.client.rc.R;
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

public class PhotoListAdapter extends BaseAdapter {

    Context context;
    ArrayList items;

    ImageLoader imageLoader;
    DisplayImageOptions options;

    @SuppressWarnings("rawtypes")
    public PhotoListAdapter(Context context, ArrayList items,
                            DisplayImageOptions options, ImageLoader imageLoader) {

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

        PhotoViewHolder holder = null;

        // Only a null view is inflated; a recycled view already carries its PhotoViewHolder in the
        // tag.
        if (view == null) {

            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_fb_photos, group, false);

            holder = new PhotoViewHolder(this);
            view.setTag(holder);
        } else {
            holder = (PhotoViewHolder) view.getTag();
        }

        holder.message = (TextView) view.findViewById(R.id.item_photos_message);
        holder.author = (TextView) view.findViewById(R.id.item_photos_author);
        holder.image = (ImageView) view.findViewById(R.id.item_photos_image);
        holder.datetime = (TextView) view
                .findViewById(R.id.item_photos_datetime);
        // The comment and like counts use the item_post ids, not item_photos ones. The photo
        // layout must contain views with those ids, or the later setText calls throw
        // NullPointerException.
        holder.comments = (TextView) view.findViewById(R.id.item_post_comment);
        holder.likes = (TextView) view.findViewById(R.id.item_post_likes);

        HashMap item = (HashMap) items.get(i);
        // A missing "name" hides the caption with GONE, so a recycled row does not show the
        // previous photo's text.
        if (item.containsKey("name")) {
            holder.message.setText(item.get("name").toString());
            holder.message.setVisibility(View.VISIBLE);
        } else {
            holder.message.setVisibility(View.GONE);
        }

        holder.author.setText(item.get("author").toString());
        // Converts "yyyy-MM-dd'T'HH:mm:ssZ" into the 12-hour "MMM dd yyyy hh:mm a" form through
        // ShareUtils.reformatDate.
        holder.datetime.setText(ShareUtils.reformatDate(item
                .get("datetime").toString(), "yyyy-MM-dd'T'HH:mm:ssZ",
                "MMM dd yyyy hh:mm a"));

        imageLoader.displayImage(item.get("picture").toString(),
                        holder.image, options);
        // The image view's tag is set to the picture URL, so code that reads the tag sees the URL
        // of the photo last bound to this row.
        holder.image.setTag(item.get("picture").toString());
        holder.image.setVisibility(View.VISIBLE);

        holder.comments.setText(item.get("commentCount").toString());
        holder.likes.setText(item.get("likeCount").toString());

        return view;
    }
}
