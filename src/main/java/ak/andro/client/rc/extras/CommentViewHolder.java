/*
 * Holds the three text views of one inflated comment row while showComments fills them.
 */
package ak.andro.client.rc.extras;

import android.widget.TextView;

class CommentViewHolder {

    TextView messageView;
    TextView usernameView;
    TextView datetimeView;

    final FbPostViewBuilder owner;

    CommentViewHolder(FbPostViewBuilder owner) {
        this.owner = owner;
    }

}
