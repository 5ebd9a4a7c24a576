/*
 * Base class for the app's screens, holding shared state and actions. It sets up the loader
 * overlay, toolbar and ads. It also runs a common options menu: like, comment, favorites, call
 * support, share, about and logout. Like and comment send asynchronous Graph API requests on
 * postId, with callback objects that handle the result. Call support first passes a runtime
 * CALL_PHONE permission check, then a confirmation dialog. Subclasses must set context and
 * activity in onCreate, and set fbActionsEnabled before the menu is built.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.extras.DialogHelper;
import ak.andro.client.rc.extras.HangoutDotsView;
import ak.andro.client.rc.prefs.UserPrefs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends Activity {

    /**
     * Matched in onRequestPermissionsResult to recognise the CALL_PHONE request.
     */
    static final int callPermissionRequestCode = 111;
    /**
     * Set by subclasses; showLoader, checkCallPermission and the permission result use them.
     */
    Context context;
    Activity activity;
    LinearLayout commentBlock;
    Button postButton;
    Button cancelButton;
    EditText commentBox;
    AdView adView;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Read only when the options menu is created. When false, the like and comment items are
     * hidden.
     */
    public boolean fbActionsEnabled = false;
    public boolean fbReady = false;
    /**
     * Graph object id used in the like and comment request paths.
     */
    public String postId = null;
    /**
     * Chooses DELETE or POST in toggleLike and the icon in updateLikeIcon; neither method changes
     * it.
     */
    public Boolean isLiked = false;
    /**
     * Stored by onCreateOptionsMenu, so updateLikeIcon works only after the menu exists.
     */
    private Menu optionsMenu;

    public void showActivityPane(){
        //NO-OP
    }

    public void onDataUpdated(){
        //NO-OP
    }

    /**
     * Needs context set and a layout with the loader and three dot views. The dots animation is
     * built on those views each time.
     */
    public void showLoader(){
        ((FrameLayout)findViewById(R.id.flAppLoader)).setVisibility(View.VISIBLE);
        new HangoutDotsView(context, findViewById(R.id.hangoutTvOne), findViewById(R.id.hangoutTvTwo),findViewById(R.id.hangoutTvThree));
    }

    public void shareApp(){
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "RC Client");
        String shareBody = getString(R.string.share_app_message)+" "+getString(R.string.share_url);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(intent, getString(R.string.share_app_header)));
    }

    public void logout(Context context){
        UserPrefs.clearUser(context);
        LoginManager.getInstance().logOut();
        goToLogin();
    }

    /**
     * The first intent only supplies the LoginActivity component. makeRestartActivityTask clears
     * the task and starts login as its root, so Back cannot return to the screens before it.
     */
    void goToLogin(){
        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
        i.putExtra("finish", true);
        final Intent intent = Intent.makeRestartActivityTask(i.getComponent());
        intent.putExtra("finish", true);
        startActivity(intent);
    }

    /**
     * Uses commentBox's window token, so commentBox must already be bound by onCreateOptionsMenu.
     */
    private void hideKeyboard(){
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(commentBox.getWindowToken(), 0);
    }

    /**
     * With transparent true, the toolbar background alpha is set to 0, fully see-through.
     */
    public void setupToolbar(Boolean transparent){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setActionBar(toolbar);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowHomeEnabled(true);
        if(transparent) {
            toolbar.getBackground().setAlpha(0);
        }
    }

    private void callSupport(){
        CallClickListener listener = new CallClickListener(this);
        DialogHelper.showDialog(this, "Call RC Sales ?", "This action will call Acme Publishing support number. \nThis feature uses actual call via phone. \nDefault calling rates will be applied as per your network provider." , "No",false, "Call", listener);
    }

    /**
     * Starts a 1000 ms slide-out on the ad container and then sets it to GONE.
     */
    public void closeAdPanel(View v) {
        FrameLayout adPanel = (FrameLayout) findViewById(R.id.fl_ad_container);
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_to_bottom);
        animation.setDuration(1000);
        adPanel.startAnimation(animation);
        adPanel.setVisibility(View.GONE);
    }

    /**
     * The request is started before the listener is attached.
     */
    public void loadAd(){
        adView = (AdView) findViewById(R.id.adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad.
        adView.loadAd(adRequest);

        // Set the adListener
        adView.setAdListener(new AdLoadedListener(this));
    }

    /**
     * Liked sends DELETE to /{postId}/likes with RefreshCallback; not liked sends POST with
     * ReloadCallback. For example, postId "123" with isLiked false posts to "/123/likes".
     */
    public void toggleLike(){
        if(isLiked){
            GraphRequest.executeBatchAsync(new GraphRequest(
                            AccessToken.getCurrentAccessToken(),
                            "/"+postId+"/likes",
                            null,
                            HttpMethod.DELETE,
                            new RefreshCallback(this)
                    )
            );
        }  else {
            GraphRequest.executeBatchAsync(new GraphRequest(
                            AccessToken.getCurrentAccessToken(),
                            "/"+postId+"/likes",
                            null,
                            HttpMethod.POST,
                            new ReloadCallback(this)
                    )
            );
        }
    }

    public void updateLikeIcon(){
        if(isLiked){
            optionsMenu.findItem(R.id.action_like).setIcon(R.mipmap.fb_icon_like2);
        } else{
            optionsMenu.findItem(R.id.action_like).setIcon(R.mipmap.fb_icon_like);
        }
    }

    /**
     * When opening, the comment block is shown and the scroll to it is posted 600 ms later. When
     * closing, the keyboard is also hidden.
     */
    public void toggleComments(){
        if(commentBlock.getVisibility() == View.GONE){
            commentBlock.setVisibility(View.VISIBLE);
            NestedScrollView sv = (NestedScrollView)findViewById(R.id.svDetailsScrollView);
            ScrollRunnable runner = new ScrollRunnable(this, sv);
            sv.postDelayed(runner, 600);
        } else {
            commentBlock.setVisibility(View.GONE);
            hideKeyboard();
        }
    }

    /**
     * Empty text only shows a toast and sends nothing. Any non-empty text, even spaces, is sent as
     * the message param, and ClearCallback handles the reply.
     */
    public void PostComment(View v){
        String message = commentBox.getText().toString();
        if(message.length() > 0) {
            Bundle params = new Bundle();
            params.putString("message", message);

            GraphRequest.executeBatchAsync(new GraphRequest(
                            AccessToken.getCurrentAccessToken(),
                            "/"+postId+"/comments",
                            params,
                            HttpMethod.POST,
                            new ClearCallback(this)
                    )
            );

        } else {
            Toast.makeText(getApplicationContext(), "Please enter some comment first", Toast.LENGTH_LONG).show();
        }
    }

    public void HideComment(View v){
        commentBlock.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * If permission is granted, the call dialog opens straight away. Otherwise the rationale
     * dialog opens when the system asks for one, or else the permission is requested with
     * callPermissionRequestCode. Context.checkSelfPermission exists only from API 23.
     */
    private void checkCallPermission(){
        int permissionStatus = context.checkSelfPermission(Manifest.permission.CALL_PHONE);
        if(permissionStatus != PackageManager.PERMISSION_GRANTED) {
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                CallPermissionClickListener permissionClickListener = new CallPermissionClickListener(this);
                DialogHelper.showDialog(activity, "Allow Calling", "Calling permission needed for this", "NO", false, "YES", permissionClickListener);
            } else {
                activity.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, callPermissionRequestCode);
            }
        } else {
            callSupport();
        }
    }

    /**
     * Also binds the comment views, which toggleComments, PostComment and hideKeyboard need. In
     * layouts without these ids they stay null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.application_menu, menu);
        optionsMenu = menu;
        commentBlock = (LinearLayout) findViewById(R.id.fb_comment_block);
        postButton = (Button) findViewById(R.id.btn_comment_box_post);
        cancelButton = (Button) findViewById(R.id.btn_comment_box_cancel);
        commentBox = (EditText) findViewById(R.id.et_comment_box);
        if(!fbActionsEnabled){
            menu.findItem(R.id.action_like).setVisible(false);
            menu.findItem(R.id.action_comment).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;

            case R.id.action_like:
                toggleLike();
                return true;

            case R.id.action_comment:
                toggleComments();
                return true;

            case R.id.action_favorites:
                Intent favoritesIntent = new Intent(getApplicationContext(), UserFavorites.class);
                startActivity(favoritesIntent);
                return true;

            case R.id.action_call_support:
                checkCallPermission();
                return true;

            case R.id.action_share:
                shareApp();
                return true;

            case R.id.action_about:
                Intent aboutActivityIntent = new Intent(getApplicationContext(), AboutActivity.class);
                startActivity(aboutActivityIntent);
                return true;

            case R.id.action_logout:
                logout(getApplicationContext());
                return true;
        }
        // Items not handled above are passed to the framework.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Empty grantResults, as from a cancelled request, counts as a denial.
            case callPermissionRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callSupport();
                } else {
                    // The denial message is anchored to the content root. Other request codes are
                    // ignored.
                    Snackbar.make(activity.findViewById(android.R.id.content), "You denied the permission for making call", Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).show();
                }
                break;
        }
    }
}
