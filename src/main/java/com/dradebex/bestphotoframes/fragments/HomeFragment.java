/*
 * Builds the home screen: menu tiles, a cross-promotion pager, a native-ad slot and a first-run
 * loader. onCreateView starts a background download of promo JSON. Its callback fills three static
 * arrays, and both the pager's adapter and its click handler read those arrays by page index.
 * setNative runs once per view and then re-posts itself every two seconds on a Handler until
 * AdManager has native ads. While no native ads exist, it rotates a local promo image using the
 * isRefreshedCross counter. onResume resets that counter, and onDestroyView drops pending retries.
 * Menu taps replace the fragment in R.id.container, add a named back-stack entry, or start
 * external intents.
 */
package com.dradebex.bestphotoframes.fragments;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.custom.view.LoaderView;
import com.dradebex.bestphotoframes.BuildConfig;
import com.dradebex.bestphotoframes.R;
import com.dradebex.bestphotoframes.app.NewHomeFragmentViewPagerAdapter;
import com.dradebex.bestphotoframes.app.PhotoEditorApplication;
import com.dradebex.bestphotoframes.custom.ClickableViewPager;
import com.dradebex.bestphotoframes.gsheet.AsyncResult;
import com.dradebex.bestphotoframes.gsheet.DownloadWebpageTask;
import com.dradebex.bestphotoframes.mywork.AppConstant;
import com.github.florent37.viewanimator.ViewAnimator;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;
import java.util.Random;

import landarix.ads.AdManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    private LinearLayout imgGallery;
    private LinearLayout imgmywork;
    private LinearLayout imgMore;
    private LinearLayout imgShare;
    private LinearLayout imgRate;
    private Button btnfooter;

    Context mContext;
    Toast exitToast;

    private ClickableViewPager mViewPager;

    private ImageView adImage;
    private TextView ad_headline;

    /**
     * Filled together by processJson_crosspromo, one slot per JSON row, so the same index in each
     * array describes the same promo. They are static, so they outlive this fragment instance.
     */
    private static String[] imgUrls;
    private static String[] imgText;
    private static String[] imgClickUrl;

    /**
     * Counts setNative passes without native ads. A value of -1 or anything above 9 makes the next
     * pass pick a new promo.
     */
    int isRefreshedCross=-1;
    private TextView txtPPrivacy;

    View root;
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view=inflater.inflate(R.layout.fragment_home, container, false);
        root=view;
        exitToast = Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.press_back_again_to_exit), Toast.LENGTH_LONG);
        mContext=getActivity().getApplicationContext();
        adImage=view.findViewById(R.id.adImage);
        ad_headline=view.findViewById(R.id.ad_headline);
        mViewPager=view.findViewById(R.id.viewPager);
        mViewPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The page index is used directly in imgClickUrl, which relies on the arrays being
                // built in the same row order as the adapter's images.
                openPlayStore(imgClickUrl[position]);
            }
        });
        // The callback parses the JSON first and then builds the adapter, because the adapter
        // reads the static arrays that the parse just filled.
        DownloadWebpageTask dtask=new DownloadWebpageTask(new AsyncResult() {
            @Override
            public void onResult(JSONObject object) {
                processJson_crosspromo(object);
                NewHomeFragmentViewPagerAdapter adapter = new NewHomeFragmentViewPagerAdapter( getActivity(), imgUrls,imgText);
                mViewPager.setAdapter(adapter);
             }
        });
        // A random value is added as a query parameter so each request URL differs and no cache
        // can return an older copy of the file.
        dtask.execute(new String[] {"https://crosspromo.example/upload/cspromo/photoframes/pf02/pf02.json"+"?nocache=" +Math.random()});

        TextView txtmyWork=view.findViewById(R.id.txtmMywork);
        TextView txtmShare=view.findViewById(R.id.txtmShare);
        TextView txtmMoreApps=view.findViewById(R.id.txtmMoreApps);
        TextView txtRate=view.findViewById(R.id.txtRate);
        TextView txtStart=view.findViewById(R.id.txtmStart);
        TextView txtPrivacy=view.findViewById(R.id.txtPPrivacy);


        // All six labels get the application's shared default typeface.
        TextView[] tvs=new TextView[]{txtmyWork,txtmShare,txtmMoreApps,txtRate,txtStart,txtPrivacy};
        for (TextView t:
             tvs) {
            t.setTypeface(PhotoEditorApplication.FontDefault);

        }

        loaderView=view.findViewById(R.id.loader_view);
        loaderView.setOnContinueClickListener(new LoaderView.OnContinueClickListener() {
            @Override
            public void ContinueButtonClicked() {
                // The static flag limits the interstitial to the first Continue tap in the
                // process. The banner request runs on every tap.
                if(!PhotoEditorApplication.onCreatedShowed) {
                    PhotoEditorApplication.onCreatedShowed = true;
                    AdManager.getInstance().showInterstitial(true);
                }

                AdManager.getInstance().showBanner( "DOWN");
            }
        });
        // The static flag makes the loader appear only for the first home view. Later views,
        // including ones recreated after returning from another screen, hide it at once.
        if(AppConstant.testZaAppPermissionChange==0) {
            AppConstant.testZaAppPermissionChange=1;
            loaderView.ShowLoader();

        }
        else {
            loaderView.setVisibility(View.GONE);
        }

        // Called once here. Any further passes come from its own two-second retries on handler.
        setNative(view);

        btnfooter=view.findViewById(R.id.btnfooter);
        imgShare=view.findViewById(R.id.linShare);
        imgRate=view.findViewById(R.id.linmRate);

        txtPPrivacy=view.findViewById(R.id.txtPPrivacy);
        // The span covers the label's whole text, from index 0 to its length, so the entire link
        // is underlined.
        SpannableString content = new SpannableString(txtPPrivacy.getText());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txtPPrivacy.setText(content);
        txtPPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("https://docs.google.com/document/d/1tcQYc-r-IdjV_15L2ilYLybN-hbUPzAVlrf8bcZmBKg");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            }
        });


        imgRate.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ViewAnimator.animate(v).tada()
                        .duration(500).start();
                // Opens the store page for this app's own package id.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + getActivity().getPackageName())));


            }
        });


        imgShare.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                ViewAnimator.animate(v).tada()
                        .duration(500).start();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Shares a store link to this app as plain text. The chooser lets the user pick
                // the target app.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                String sAux;
                sAux="https://play.google.com/store/apps/details?id=" +   getActivity().getPackageName();
                sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(sendIntent, "Share link!"));



            }
        });

        imgGallery=view.findViewById(R.id.linmStart);
        imgmywork=view.findViewById(R.id.linMyWork);
        imgMore=view.findViewById(R.id.linMoreApps);

        imgmywork.
                setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        ViewAnimator.animate(v).tada()
                                .duration(500).start();
                        // Both branches replace the container with the saved-work list under the
                        // back-stack name "MyWorks".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            ActivityOptions options =
                                    ActivityOptions.makeSceneTransitionAnimation(getActivity(), imgmywork, "mywork");
                            replaceFragment(R.id.container, MyWorkFragment.newInstance(), true, "MyWorks");

                        } else {
                            replaceFragment(R.id.container, MyWorkFragment.newInstance(), true, "MyWorks");
                        }

                    }
                });




        imgMore.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ViewAnimator.animate(v).tada()
                        .duration(500).start();
                // If no app can open the developer page, the tap does nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=PhotoFramesApps")));
                } catch (ActivityNotFoundException ignored) {
                }


            }
        });

        imgGallery.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ViewAnimator.animate(v).tada()
                        .duration(500).start();
                // Opens frame selection under the back-stack name "Frames", so Back returns to
                // this screen.
                replaceFragment(R.id.container, ChooseFrameFragment.newInstance(), true,"Frames");



            }
        });

        return view;
    }


    /**
     * Reads the "rows" array and sizes all three arrays to its length. For example, 3 rows give
     * three arrays of length 3, filled from each row's imageURL, imageText and clickLink. A
     * JSONException is logged, and any array assignments made before the failure stay as they
     * were.
     */
    private static void processJson_crosspromo(JSONObject json){

        try {
            JSONArray data = json.getJSONArray("rows");
            imgUrls=new String[data.length()];
            imgText=new String[data.length()];
            imgClickUrl=new String[data.length()];
            for (int i = 0; i < data.length(); i++) {
                JSONObject object=data.getJSONObject(i);
                imgUrls[i]=object.getString("imageURL");
                imgText[i]=object.getString("imageText");
                imgClickUrl[i]=object.getString("clickLink");

            }

        } catch (JSONException e) {
            Log.e("!!j","error json"+e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resetting to -1 makes the next setNative pass pick a new promo right away instead of
        // waiting for the count to pass 9.
        isRefreshedCross=-1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the native-ad retry of this view; a new view starts its own in onCreateView.
        handler.removeCallbacksAndMessages(null);
    }

    private List<NativeAd> nativeAds;
    private AdLoader adLoader;
    private LoaderView loaderView;
    /**
     * Created with the thread's looper, so the retries run on the UI thread. onDestroyView clears
     * it.
     */
    private final Handler handler = new Handler();

    /**
     * Shows the first native ad if AdManager has any. Otherwise it shows a rotating local promo.
     * Whatever happens, while AdManager's list is null or empty it schedules itself again in 2000
     * ms. Any exception is swallowed, so a failure only skips this pass.
     */
    private void setNative(View homeLayout){
        try {



            if (AdManager.getInstance().nativeAdsList != null && AdManager.getInstance().nativeAdsList.size() > 0) {
                // nativeAds is never cleared. Once filled, later passes keep showing its first ad.
                nativeAds = AdManager.getInstance().nativeAdsList;
            } else {
                //no ads were loaded yet...lets recall this method again after 2 seconds.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setNative(homeLayout);
                    }
                }, 2000);
            }


            if (nativeAds != null && nativeAds.size() > 0) {

                // The promo image is hidden so the native ad's views take its place.
                adImage.setVisibility(View.INVISIBLE);
                NativeAdView adView = homeLayout.findViewById(R.id.native_unified_ad_wrap);
                if (adView != null) {
                    // The asset views are registered before populateNativeAdView, which reads them
                    // back through the getters and casts them.
                    adView.setIconView(adView.findViewById(R.id.ad_icon));
                    adView.setMediaView(adView.findViewById(R.id.media_view));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                }

                NativeAd nativeAd = nativeAds.get(0);
                if (nativeAd != null) {

                    populateNativeAdView(nativeAd, adView);
                }
            } else {




                // Trace: the first pass at -1 picks a promo, then the count ends at 0. Passes
                // seeing 0 through 9 only count up. The pass seeing 10 resets to -1, picks again
                // and ends at 0. So a new pick happens every 11 passes, about 22 seconds at the
                // two-second retry.
                if(isRefreshedCross>9 || isRefreshedCross==-1) {
                    isRefreshedCross = -1;

                    int rand = (new Random()).nextInt(100);
                    // nextInt(100) gives 0 to 99, and taking the remainder by 3 gives 0, 1 or 2.
                    // For example, 47 gives 2, which selects the third promo.
                    rand = rand % 3;
                    Drawable drawable;
                    String url = BuildConfig.crossLink1;
                    adImage.setVisibility(View.VISIBLE);
                    switch (rand) {
                        case 0:
                            drawable = getResources().getDrawable(R.drawable.cross1);
                            url = BuildConfig.crossLink1;
                            ad_headline.setText(BuildConfig.cross1);
                            break;
                        case 1:
                            drawable = getResources().getDrawable(R.drawable.cross2);
                            url = BuildConfig.crossLink2;
                            ad_headline.setText(BuildConfig.cross2);
                            break;
                        case 2:
                            drawable = getResources().getDrawable(R.drawable.cross3);
                            url = BuildConfig.crossLink3;
                            ad_headline.setText(BuildConfig.cross3);
                            break;
                        default:
                            drawable = getResources().getDrawable(R.drawable.cross1);
                            ad_headline.setText(BuildConfig.cross1);
                            break;
                    }

                    adImage.setImageDrawable(drawable);
                    final String finalUrl = url;
                    // The chosen package id is copied into a final local so both click listeners
                    // open the same promo that was drawn in this pass.
                    homeLayout.findViewById(R.id.ad_call_to_action).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPlayStore(finalUrl);
                    }
                });
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    openPlayStore(finalUrl);
                }
            });
                }
                isRefreshedCross++;


            }
        }
        catch (Throwable ex)
        {
        }
    }

    /**
     * Tries the store page for the package id. If no app handles it, a VIEW intent on the bare id
     * is tried instead, and if none handles that either the tap does nothing.
     */
    private void openPlayStore(String url) {
        // The argument is a package id, which is appended to the store-details URL.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" +url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Fills headline, body and call-to-action text from the ad. The icon view is hidden when the
     * ad has no icon. setNativeAd comes last so the view is tied to the ad only after its assets
     * are in place.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setVisibility(View.VISIBLE);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());

        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        adView.setNativeAd(nativeAd);
    }



    /**
     * Marks the new fragment as the primary navigation fragment, replaces whatever is in
     * containerId, and commits. When addToBackStack is true, the entry is saved under
     * popBackStackName so Back or popBackStack can restore this screen.
     */
    public void replaceFragment(int containerId, Fragment fragment, boolean addToBackStack, String popBackStackName) {
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setPrimaryNavigationFragment(fragment);
        if (addToBackStack)
            transaction.addToBackStack(popBackStackName);
        transaction.replace(containerId, fragment)
                .commit();
    }

    public void replaceFragmentAnimation(int containerId, Fragment fragment, boolean addToBackStack, String popBackStackName) {
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setPrimaryNavigationFragment(fragment);
        if (addToBackStack)
            transaction.addToBackStack(popBackStackName);

        // setCustomAnimations affects only operations added after it, so it must come before
        // replace. The four resources are enter, exit, pop-enter and pop-exit.
        transaction.setCustomAnimations(R.anim.enter_from_left,
                R.anim.exit_to_right, R.anim.exit_to_right,R.anim.exit_to_right)
        .replace(containerId, fragment)
                .commit();
    }


}
