/*
 * Runs the home screen for the page. onCreate initialises the global ImageLoader, then loads only
 * when a Facebook access token exists. Loading checks the network first. A registered user goes
 * straight to FetchPageInfoTask; anyone else starts GCM registration. On that path,
 * bindUserDetails saves the profile and may run RegisterUserTask. handleRegisterResponse then
 * either fetches page info or clears the user and returns to login. bindPageStats fills the cover,
 * name and counts, reveals the content and starts the update check. Running tasks are kept in
 * fields so onDestroy can cancel them.
 */
package app.andro.client.rc.activity;

import ak.andro.client.rc.R;
import ak.andro.client.rc.extras.AppClass;
import ak.andro.client.rc.extras.AspectRatioImageView;
import ak.andro.client.rc.extras.DialogHelper;
import ak.andro.client.rc.extras.InstallLogger;
import ak.andro.client.rc.extras.ShareUtils;
import ak.andro.client.rc.prefs.UserPrefs;
import ak.andro.util.DialogUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppHomeActivity extends BaseActivity {

    private DisplayImageOptions displayOptions;
    AspectRatioImageView coverImage;
    TextView headingView;
    Button likesButton;
    Button talkingButton;
    /**
     * Filled from UserPrefs once registration succeeds.
     */
    HashMap userInfo;
    UpdateCheckTask updateTask = null;
    RegisterUserTask registerTask = null; // The task to register the user
    FetchPageInfoTask pageInfoTask;
    FetchProfileTask profileTask = null;
    /**
     * Passed to UserPrefs.saveUser in bindUserDetails.
     */
    String token = null;
    AccessToken accessToken;
    GoogleCloudMessaging gcm;

    /**
     * Responses of three characters or fewer are ignored. A dialog appears only when ResponseCode
     * is the string "101", and it shows ResponseMessage. For example, {"ResponseCode":"100"} shows
     * nothing.
     */
    final void checkForUpdate(String response){
        if(response != null && response.length() > 3){
            try{
                JSONObject obj = new JSONObject(response);
                if(obj.has("ResponseCode") && obj.getString("ResponseCode").equals("101")){
                    AppRateClickListener clickListener = new AppRateClickListener(this);
                    DialogHelper.showDialog(activity, "RC Client Update", obj.getString("ResponseMessage"), "Not Now", false, "Ok", clickListener);
                }
            } catch(JSONException e){
                DialogUtils.logError(getClass(), "UpdateRecord JSONException", e.toString());
            }
        }
    }

    private void bindViews() {
        coverImage = (AspectRatioImageView) findViewById(R.id.imgFBCover);
        headingView = (TextView) findViewById(R.id.tvHomeHeading);
        likesButton = (Button) findViewById(R.id.btnFBLikes);
        talkingButton = (Button) findViewById(R.id.btnFBTalking);
    }

    /**
     * With a network, the retry pane is hidden and the loader shown before any task starts.
     * Without one, the content and loader are hidden and the no-network pane is shown. Tapping
     * that pane comes back here through ActionClick.
     */
    private void checkNetworkAndLoad(){
        if(DialogUtils.isNetworkConnected(context)){
            hideNoNetwork();
            showLoader();
            if(UserPrefs.isRegistered(context)){
                pageInfoTask = new FetchPageInfoTask(this);
                pageInfoTask.execute();
            } else {
                startGcmRegistration();
            }
        } else {
            hideContainer();
            hideLoader();
            showNoNetwork();
        }
    }

    private void hideLoader(){
        ((FrameLayout)findViewById(R.id.flAppLoader)).setVisibility(View.GONE);
    }

    private void showNoNetwork(){
        ((FrameLayout)findViewById(R.id.fl_no_network_container)).setVisibility(View.VISIBLE);
    }

    private void hideNoNetwork(){
        ((FrameLayout)findViewById(R.id.fl_no_network_container)).setVisibility(View.GONE);
    }

    private void showContainer(){
        ((LinearLayout)findViewById(R.id.ll_activity_container)).setVisibility(View.VISIBLE);
    }

    private void hideContainer(){
        ((LinearLayout)findViewById(R.id.ll_activity_container)).setVisibility(View.GONE);
    }

    /**
     * Chooses the action by view id: the no-network pane retries the load, and each Facebook
     * button opens its own screen. Other ids do nothing.
     */
    public void ActionClick(View v) {
        switch (v.getId()) {
            case R.id.fl_no_network_container:
                checkNetworkAndLoad();
                break;
            case R.id.btnFBPosts:
                Intent postsIntent = new Intent(context, FBPostsActivity.class);
                startActivity(postsIntent);
                break;
            case R.id.btnFBPhotos:
                Intent photosIntent = new Intent(context, FBAlbums.class);
                startActivity(photosIntent);
                break;
            case R.id.btnFBVideos:
                Intent videosIntent = new Intent(context, FBVideos.class);
                startActivity(videosIntent);
                break;
            case R.id.btnFBEvents:
                Intent upcomingEventsIntent = new Intent(context, FBEvents.class);
                startActivity(upcomingEventsIntent);
                break;
        }
    }

    /**
     * Unlike setupToolbar, this enables the home button with the launcher icon but not the up
     * indicator.
     */
    public void setupHomeToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setActionBar(toolbar);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setIcon(R.mipmap.ic_launcher);
    }

    /**
     * Expects cover.cover_id, name, fan_count and talking_about_count. A missing key throws
     * JSONException, which is caught, so the fields after it stay unset. The loader is still
     * hidden, the content shown and the update check started, even when json is null.
     */
    public void bindPageStats(final String json) {
        if(json != null){
            try{
                JSONObject obj = new JSONObject(json);
                // Builds the cover picture URL from cover_id at 100 by 100.
                String coverUrl = "http://graph.facebook.com/"+obj.getJSONObject("cover").getString("cover_id")+"/picture?width=100&height=100";
                ImageLoader.getInstance().displayImage(coverUrl, coverImage, displayOptions);
                headingView.setText(obj.getString("name"));
                likesButton.setText(obj.getString("fan_count"));
                talkingButton.setText(obj.getString("talking_about_count"));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("JSONException", e.toString());
            }
        }
        hideLoader();
        showContainer();
        updateTask = new UpdateCheckTask(this);
        updateTask.execute();
    }

    public void startGcmRegistration(){
        GcmRegisterTask mGcmRegTask = new GcmRegisterTask(this);
        mGcmRegTask.execute(null, null, null);
    }

    /**
     * Saves the user (id, name, token, photo URL, email) first, then reads the stored map back to
     * decide on registration. The email falls back to a placeholder when absent. first_name and
     * last_name are required; without them JSONException skips registration.
     */
    public void bindUserDetails(String json){
        try
        {
            if(json != null)
            {
                JSONObject obj = new JSONObject(json);
                String name = obj.getString("name");
                String photoUrl = "http://graph.facebook.com/"+obj.get("id").toString()+"/picture?type=normal";
                String email = "email not verified";
                if(obj.has("email") && obj.getString("email") != null){
                    email = obj.getString("email").toString();
                }
                UserPrefs.saveUser(context, obj.get("id").toString(), name, token, photoUrl, email);
                HashMap user = UserPrefs.getUser(context);
                // parseBoolean gives true only for "true" in any case, so any other stored value
                // counts as unregistered and starts RegisterUserTask.
                if(user == null || !Boolean.parseBoolean(user.get("REGISTERED").toString())){
                    registerTask = new RegisterUserTask(this);
                    registerTask.execute(obj.getString("id"), obj.getString("first_name"), obj.getString("last_name"), email, photoUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            DialogUtils.logError(getClass(), "BindPostDetails JSONException", e.toString());
        }
    }

    /**
     * The id is cached in UserPrefs, so every later call returns the first value found. The first
     * call tries the telephony device id. When that is null, or the call throws, for example
     * SecurityException without phone-state permission, it uses Settings.Secure.ANDROID_ID.
     */
    public String getUniqueDeviceId(){
        String deviceId = null;
        if(UserPrefs.getDeviceId(context) == null){
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            try {
                deviceId = (telephonyManager.getDeviceId()!= null)?telephonyManager.getDeviceId() : android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            } catch(Exception e){
                deviceId = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            }
            UserPrefs.setDeviceId(context, deviceId);
        } else {
            deviceId = UserPrefs.getDeviceId(context);
        }
        return deviceId;
    }

    /**
     * Handles the registration result in three ways. null and replies of three characters or fewer
     * both toast, clear the user and restart login, with different messages. Longer replies read
     * Data[0]; only Status "100" stores UserId and fetches page info. Other statuses or an empty
     * Data array do nothing further here.
     */
    public void handleRegisterResponse(String result){
        if(result != null){
            if(result.length() > 3){
                try{
                    JSONObject obj = new JSONObject(result);
                    JSONArray arr = obj.getJSONArray("Data");
                    if(arr.length() > 0){
                        JSONObject dataObj = arr.getJSONObject(0);
                        // Status must be the JSON string "100". A bare number 100 parses to an
                        // Integer, which does not equal the String.
                        if(dataObj.get("Status") != null && dataObj.get("Status").equals("100")){
                            UserPrefs.setRegisteredId(context, dataObj.getInt("UserId"));
                            userInfo = UserPrefs.getUser(context);
                            pageInfoTask = new FetchPageInfoTask(this);
                            pageInfoTask.execute();
                        }
                    }
                } catch(JSONException e){
                    DialogUtils.logError(getClass(), "UpdateRecord JSONException", e.toString());
                }
            } else {
                Toast.makeText(context, "OMG!! Something unexpected happended....\n"+"Try to login again after some time or contact the developer", Toast.LENGTH_LONG).show();
                UserPrefs.clearUser(context);
                startActivity(new Intent(context, LoginActivity.class));
                finish();
            }
        } else {
            Toast.makeText(context, "Sever error occured!! \n"+"Please login again after some time or contact the developer", Toast.LENGTH_LONG).show();
            UserPrefs.clearUser(context);
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // fbActionsEnabled false makes the base menu hide the like and comment items.
        fbActionsEnabled = false;fbReady = true;
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialised before the AccessToken reads below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_home);
        activity=this;context=this;
        bindViews();
        setupHomeToolbar();
        // The same placeholder drawable is used while loading, for an empty URI and on failure.
        // Memory and disk caching follow the user's cache preference. RGB_565 takes 2 bytes a
        // pixel instead of 4.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.rajcomicsofficial)
                .showImageForEmptyUri(R.drawable.rajcomicsofficial)
                .showImageOnFail(R.drawable.rajcomicsofficial)
                .cacheInMemory(UserPrefs.isCacheEnabled(context))
                .cacheOnDisk(UserPrefs.isCacheEnabled(context))
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The singleton ImageLoader is set up here with these defaults, before bindPageStats calls
        // displayImage. denyCacheImageMultipleSizesInMemory keeps one size per URI in memory.
        ImageLoaderConfiguration loaderConfig = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(displayOptions)
                .denyCacheImageMultipleSizesInMemory()
                .build();
        ImageLoader.getInstance().init(loaderConfig);
        bindViews();
        // Without a token, a tracker is created and the token read again. Loading starts only if a
        // token is present at that moment.
        accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {checkNetworkAndLoad();}
        else {
            new AppHomeTokenTracker(this);
            accessToken = AccessToken.getCurrentAccessToken();
            if(accessToken != null){
                checkNetworkAndLoad();
            }
        }
        // The install log and update notice run on every create, whether or not a token was found.
        InstallLogger il = new InstallLogger(context, "RC_CLIENT_2.2");
        il.sendInstallLog(getUniqueDeviceId());
        ShareUtils.showUpdateNoticeOnce(context);
        AppClass application = (AppClass) getApplication();
        application.trackScreen("Home Screen");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Started tasks are cancelled when the screen is closed.
        if(pageInfoTask != null) {
            // cancel(true) may interrupt a running background thread. The null checks cover tasks
            // that were never started, such as updateTask before bindPageStats runs.
            pageInfoTask.cancel(true);
        }
        if(updateTask != null) {
            updateTask.cancel(true);
        }
        if(registerTask != null){
            registerTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Report the activity start to analytics
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop the analytics tracking
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
