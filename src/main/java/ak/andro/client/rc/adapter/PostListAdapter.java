/*
 * Binds post maps to rows of the item_fb_posts layout. It uses one LayoutInflater created in the
 * constructor and a holder kept in each row's tag. Each row shows the "name" text, author,
 * reformatted time, picture, and comment and like counts. All these keys are read with toString
 * without a presence check.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class PostListAdapter extends BaseAdapter {

	Context context;
	ArrayList items;
	LayoutInflater inflater;

	ImageLoader imageLoader;
	DisplayImageOptions options;

	@SuppressWarnings("rawtypes")
	public PostListAdapter(Context context, ArrayList items,
			DisplayImageOptions options, ImageLoader imageLoader) {

		super();
		this.context = context;
		this.items = items;
		this.options = options;
		this.imageLoader = imageLoader;
		// Created once from the constructor's context and reused for every inflated row.
		this.inflater = LayoutInflater.from(this.context);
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

		PostViewHolder holder = null;

		// A null view triggers inflation and a new holder; a recycled view reuses the holder from
		// its tag.
		if (view == null) {

			view = inflater.inflate(R.layout.item_fb_posts, group, false);

			holder = new PostViewHolder(this);
			view.setTag(holder);
		} else {
			holder = (PostViewHolder) view.getTag();
		}

		// The lookups run on every call, so the holder always refers to views inside the row being
		// bound.
		holder.message = (TextView) view.findViewById(R.id.item_post_message);
		holder.author = (TextView) view.findViewById(R.id.item_post_author);
		holder.image = (ImageView) view.findViewById(R.id.item_post_image);
		holder.datetime = (TextView) view.findViewById(R.id.item_post_datetime);
		holder.comments = (TextView) view.findViewById(R.id.item_post_comment);
		holder.likes = (TextView) view.findViewById(R.id.item_post_likes);
		holder.actions = (LinearLayout) view
				.findViewById(R.id.ll_object_actions);

		HashMap item = (HashMap) items.get(i);
		holder.message.setText(item.get("name").toString());
		holder.author.setText(item.get("author").toString());
		// ShareUtils.reformatDate turns the offset-bearing input pattern into the 12-hour "MMM dd
		// yyyy hh:mm a" form.
		holder.datetime.setText(ShareUtils.reformatDate(item
				.get("datetime").toString(), "yyyy-MM-dd'T'HH:mm:ssZ",
				"MMM dd yyyy hh:mm a"));

		// Loads through ImageLoader.getInstance(), not through the imageLoader field.
		ImageLoader.getInstance()
				.displayImage(item.get("picture").toString(), holder.image, options);
		// The image is always made visible, so an empty picture value still leaves the image view
		// shown.
		holder.image.setVisibility(View.VISIBLE);
		holder.comments.setText(item.get("commentCount").toString());
		holder.likes.setText(item.get("likeCount").toString());
		return view;
	}
}
