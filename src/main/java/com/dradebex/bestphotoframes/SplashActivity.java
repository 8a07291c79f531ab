/*
 * Main activity that hosts the fragment container, starting with the home fragment, and bridges
 * fragments to the AdManager singleton. onCreate creates ads with this activity as both context
 * and IAds callback and registers two broadcast receivers. onResume and onPause forward to the ad
 * manager, and onDestroy unregisters the receivers. Back presses walk the support back stack and,
 * when only the home entry remains, show an exit dialog instead of finishing. The public Show and
 * Hide methods are thin delegations for fragments, and ShowStartInterstital also sets the shared
 * onCreatedShowed flag that LoaderView reads.
 */
package com.dradebex.bestphotoframes;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dradebex.bestphotoframes.app.PhotoEditorApplication;
import com.dradebex.bestphotoframes.fragments.HomeFragment;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import landarix.ads.AdManager;
import landarix.ads.IAds;
import landarix.ads.InnerRecevier;
import landarix.ads.NetworkChangeReceiver;

public class SplashActivity extends AppCompatActivity
        implements IAds {

    protected static final int REQUEST_CAMERA = 1;
    protected static final int SELECT_FILE = 2;
    private AdLoader adLoader;
    String mCurrentPhotoPath;

    public String videoId = "";
    private Uri selectedImageUri;
    private List<UnifiedNativeAd> nativeAds;

    BroadcastReceiver mNetworkReceiver;

    InnerRecevier innerReceiver;

    AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_chnges);

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragments, and adding Home again would stack a duplicate.
        if (savedInstanceState == null) {
            replaceFragment(
                    R.id.container, HomeFragment.newInstance(), true, "Home");
        }


        adManager = AdManager.getInstance();
        adManager.createAds(this, this);

        registerInnerReceiver();
        registerNetworkChanges();

    }

    @Override
    protected void onResume() {
        super.onResume();
        adManagerResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adManagerPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterInnerReceiver();
        unregisterNetworkChanges();
    }

    @Override
    public void onBackPressed() {
        getFragmentManager().popBackStack();
        // A count of 1 means Home is the only entry, since it was added to the back stack in
        // onCreate; popping it would leave an empty container, so the exit panel is shown instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            adManager.closeNativeInterstitial();
            ShowExitPanel();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        } else
            super.onBackPressed();
    }

    public void replaceFragment(int containerViewId, Fragment fragment, boolean addToBackStack, String backStackTag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Marking it the primary navigation fragment lets its child fragment manager take part in
        // back-stack handling; commit is asynchronous, so the fragment is not attached when this
        // returns.
        transaction.setPrimaryNavigationFragment(fragment);
        if (addToBackStack)
            transaction.addToBackStack(backStackTag);
        transaction.replace(containerViewId, fragment).commit();
    }


    private void registerNetworkChanges() {    ////registering of broadcast receiver for network changes.
        try {
            mNetworkReceiver = new NetworkChangeReceiver();
            // Registered only on API 23 and above; on older versions the receiver is created but
            // never registered, which is why unregistering must tolerate failure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Throwable e) {
        }
    }

    protected void unregisterNetworkChanges() {       /////unregistering of broadcast receiver for network changes.
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, which happens below API 23; it is caught and logged.
            unregisterReceiver(mNetworkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
        }
    }

    private void registerInnerReceiver() {   //////registering of broadcast receiver for system dialog close broadcasts.
        innerReceiver = new InnerRecevier();
        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(innerReceiver, intentFilter);
    }

    protected void unregisterInnerReceiver() {        ///unregistering of broadcast receiver for system dialog close broadcasts.

        if (innerReceiver != null) {
            try {
                unregisterReceiver(innerReceiver);
            } catch (Exception | Error e) {
            }
        }
    }

    private void adManagerResume() {
        if (adManager != null)
            adManager.onResume();
    }

    private void adManagerPause() {
        if (adManager != null)
            adManager.onPause();
    }

    /**
     * IAds callbacks from the ad manager; this activity takes no action on any of them.
     */
    @Override
    public void nativeListLoaded(List<NativeAd> nativeAdList) {

    }

    @Override
    public void sendNativeAdContent(String adContentURL) {

    }

    @Override
    public void nativeInterstitialClose() {

    }

    @Override
    public void nativeInterstitialOpen() {

    }

    @Override
    public void videoRewarded() {

    }

    @Override
    public void videoRewardedInterstitial() {

    }

    @Override
    public void onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {

    }

    public void ShowInterstitial() {
        adManager.showInterstitial(false);
    }

    /**
     * Sets the flag before requesting the start interstitial, so a LoaderView whose spin ends
     * later closes itself and notifies its listener without a tap.
     */
    public void ShowStartInterstital() {
        PhotoEditorApplication.onCreatedShowed = true;
        adManager.showInterstitial(true);
    }

    public void ShowBanner(String  id) {
        adManager.showBanner(id);
    }

    public void HideBanner() {
        adManager.hideBanner();
    }

    public void ShowExitPanel() {
        // Falls back to the ad-free exit dialog when no exit ad is ready; any exception or error
        // is swallowed so the back press cannot crash the activity.
        try {
            if (adManager.haveExitAd())
                adManager.showExitDialog();
            else
                adManager.showNoAdExitDialog();
        } catch (Exception | Error e) {
        }
    }

    public void ShowVideo(String id) {
        // Stores the id in the public videoId field before asking the ad manager to show the
        // video.
        videoId = id;
        adManager.showVideo();
    }

    public void HaveVideo(String id) {
        adManager.haveVideo();
    }

    public void ShowRewInterstitial() {
        adManager.showRewardedInterstitial();
    }

    public void HaveOfferWall(String id) {
        adManager.haveOfferWall();
    }

    public void ShowOfferWall(String id) {
        adManager.showOfferWall(id);
    }

}
