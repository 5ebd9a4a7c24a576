/*
 * Holds the name and icon text views of one like row for showLikes.
 */
package ak.andro.client.rc.extras;

import android.widget.TextView;

class LikeViewHolder {

    TextView usernameView;
    TextView iconView;

    final FbPostViewBuilder owner;

    LikeViewHolder(FbPostViewBuilder owner) {
        this.owner = owner;
    }

}
