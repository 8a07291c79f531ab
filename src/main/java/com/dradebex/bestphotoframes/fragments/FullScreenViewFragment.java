/*
 * Shows the app's saved images full screen, one per page, and lets the user share or delete the
 * image on screen. onCreateView asks Utils for the list of file paths, hands it to
 * FullScreenImageAdapter and opens the pager at the "position" argument. A page listener keeps the
 * position field in step with the visible page. The share and delete handlers both read that field
 * and look the path up again in a fresh list from Utils. Deleting goes through a confirmation
 * dialog, and a successful delete leaves this screen.
 */
package com.dradebex.bestphotoframes.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dradebex.bestphotoframes.BuildConfig;
import com.dradebex.bestphotoframes.R;
import com.dradebex.bestphotoframes.mywork.FullScreenImageAdapter;
import com.dradebex.bestphotoframes.mywork.Utils;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import java.io.File;

public class FullScreenViewFragment extends Fragment {
    private FullScreenImageAdapter adapter;
    private ViewPager viewPager;
    private ImageView imgDelete;
    private ImageView imgShare;
    private Utils utils;
    /**
     * Index of the page on screen. It starts from the argument, follows the page listener, and
     * both actions use it to pick a file.
     */
    private int position;
    private MyWorkFragment myWorkFragment;
    public static FullScreenViewFragment newInstance() {
        FullScreenViewFragment fragment = new FullScreenViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public FullScreenViewFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_screen_view, container, false);
        viewPager = view.findViewById(R.id.pager);
        utils = new Utils(getActivity());

        // get fragment arguments
        Bundle extras = getArguments();

        // Selected image position
        if (extras != null) {
            // MyWorkFragment puts the tapped thumbnail's index here. Without it the first image
            // opens.
            position = extras.getInt("position",0);
        }
        adapter = new FullScreenImageAdapter(getActivity(),utils.getFilePaths());
        viewPager.setAdapter(adapter);
        // setCurrentItem follows setAdapter so the pager already has pages to move to; for
        // example, position 2 opens the third path in the list.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Only selection matters here. Without this update, share and delete would act on
                // the image first opened rather than the one now visible.
                position = pos;
            }
        });


        imgShare = view.findViewById(R.id.imgShare);
        imgDelete = view.findViewById(R.id.imgDelete);
        imgShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                // FileProvider turns the private file path into a content URI that another app can
                // read. The authority built from the application id must match a provider declared
                // in the manifest, or getUriForFile throws. The MIME type is always sent as JPEG.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), BuildConfig.APPLICATION_ID + ".fileprovider", new File(utils.getFilePaths().get(position))));
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_image)));
            }
        });
        imgDelete.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                AskOption();

            }
        });

        return view;
    }


    /**
     * Builds the delete confirmation. Only the positive button does anything: it deletes the file
     * at the current position. Cancel and dismissal leave everything as it was.
     */
    private FancyAlertDialog AskOption()
    {
        FancyAlertDialog myDialog = new  FancyAlertDialog.Builder(getActivity())
        .setTitle(getResources().getString(R.string.do_you_want_to_delete_image))
        .setBackgroundColor(Color.parseColor("#303F9F"))  // Don't pass R.color.colorvalue
        .setNegativeBtnText(getResources().getString(R.string.cancel))
        .setPositiveBtnBackground(Color.parseColor("#FF4081"))  // Don't pass R.color.colorvalue
        .setPositiveBtnText(getResources().getString(R.string.ok))
        .setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"))  // Don't pass R.color.colorvalue
        .setAnimation(Animation.POP)
        .isCancellable(true)
        .setIcon(R.drawable.ic_person_black_24dp, Icon.Visible)
        .OnPositiveClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {

                // The path comes from a new list read at tap time, indexed by the page position.
                String filepath=utils.getFilePaths().get(position);

                File file = new File(filepath);
        // If the file no longer exists, nothing happens and no toast is shown. A failed delete
        // shows an error toast and keeps the user on this screen.
        if (file.exists()) {
            if (file.delete()) {
                Toast.makeText(getActivity(), getResources().getString(R.string.image_deleted), Toast.LENGTH_SHORT).show();
                System.out.println("File Deleted :" + filepath);
                // After a successful delete the activity's back handling closes this viewer, so
                // the deleted page is not left on screen.
                getActivity().onBackPressed();
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.image_cant_be_deleted), Toast.LENGTH_SHORT).show();
                System.out.println("File not Deleted :" + filepath);
            }
        }
            }
        })
        .OnNegativeClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        })
        .build();
        return myDialog;
    }
}
