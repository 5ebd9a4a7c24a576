/*
 * Turns lists of HashMaps into rows inside a LinearLayout. showComments inflates one
 * fb_post_comments row per map with message, author and a reformatted time. showLikes inflates one
 * fb_post_likes row per map with a name and an icon from the fontello.ttf asset. Both clear the
 * container first, so each call replaces the rows rather than adding to them. Both store their
 * context in the shared field that applyIcon reads, so applyIcon only works after one of them has
 * set it.
 */
package ak.andro.client.rc.extras;

import ak.andro.client.rc.R;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class FbPostViewBuilder {

    Context context;

    /**
     * Loads the typeface from assets on every call, which means once per like row, then sets the
     * fixed icon character from that font.
     */
    private void applyIcon(TextView iconView) {

        Typeface myTypeface = Typeface.createFromAsset(this.context.getAssets(), "fontello.ttf");
        iconView.setTypeface(myTypeface);
        iconView.setText("\ue815");
    }

    public void showComments(Context context, ArrayList arrayList, LinearLayout containerLayout) {
        this.context = context;

        // Generate Comments
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Clearing first makes a repeated call replace the earlier rows instead of adding more.
        containerLayout.removeAllViews();

        // An empty list leaves the container empty.
        for (int x = 0; x < arrayList.size(); x++) {
            // Inflated with no parent and attachToRoot set to false; the row is attached by the
            // addView call below.
            View parentView = inflater.inflate(R.layout.fb_post_comments, null, false);
            HashMap hashMap = (HashMap) arrayList.get(x);

            CommentViewHolder commentViewHolder = new CommentViewHolder(this);
            commentViewHolder.messageView = (TextView) parentView.findViewById(R.id.tv_fb_post_comment_message);
            commentViewHolder.usernameView = (TextView) parentView.findViewById(R.id.tv_fb_post_comment_username);
            commentViewHolder.datetimeView = (TextView) parentView.findViewById(R.id.tv_fb_post_comment_datetime);

            // Each map needs message, author and datetime keys; a missing key makes toString throw
            // NullPointerException.
            commentViewHolder.messageView.setText(hashMap.get("message").toString());
            commentViewHolder.usernameView.setText(hashMap.get("author").toString());
            // The zone offset after the time (e.g. +0000) is read. An unparseable value leaves the
            // date empty.
            commentViewHolder.datetimeView.setText(ShareUtils.reformatDate(hashMap.get("datetime").toString(),
                    "yyyy-MM-dd'T'HH:mm:ssZ",
                    "MMM dd yyyy HH:mm"));

            containerLayout.addView(parentView);
        }

    }

    /**
     * Same flow as showComments, but each map needs only a name key, and the icon view gets the
     * font glyph.
     */
    public void showLikes(Context context, ArrayList arrayList, LinearLayout containerLayout) {

        this.context = context;

        // Generate Likes
        LayoutInflater inflater = LayoutInflater.from(this.context);
        containerLayout.removeAllViews();

        for (int x = 0; x < arrayList.size(); x++) {
            View parentView = inflater.inflate(R.layout.fb_post_likes, null, false);
            HashMap hashMap = (HashMap) arrayList.get(x);

            LikeViewHolder likeViewHolder = new LikeViewHolder(this);
            likeViewHolder.usernameView = (TextView) parentView.findViewById(R.id.tv_fb_post_like_username);
            likeViewHolder.iconView = (TextView) parentView.findViewById(R.id.tv_fb_post_like_icon);

            likeViewHolder.usernameView.setText(hashMap.get("name").toString());
            applyIcon(likeViewHolder.iconView);

            containerLayout.addView(parentView);
        }

    }

}
