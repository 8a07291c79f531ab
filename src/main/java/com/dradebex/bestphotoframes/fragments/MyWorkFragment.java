/*
 * Lists the saved works as a square grid of downscaled thumbnails and opens the full-screen viewer
 * on a tap. The path list is read once, when the view is created, in the name order Utils gives.
 * Only the tapped index is passed on, so it names the same work only while that sorted listing
 * stays unchanged.
 */
package com.dradebex.bestphotoframes.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dradebex.bestphotoframes.R;
import com.dradebex.bestphotoframes.SplashActivity;
import com.dradebex.bestphotoframes.custom.SquareImageView;
import com.dradebex.bestphotoframes.mywork.Utils;

import java.util.ArrayList;

/**
 * Grid of the saved works' thumbnails. A tap opens the full-screen viewer at that work.
 */
public class MyWorkFragment extends Fragment {

    public static MyWorkFragment newInstance() {
        MyWorkFragment fragment = new MyWorkFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_work, container, false);
        final ArrayList<String> paths = new Utils(getActivity()).getFilePaths();
        GridView grid = view.findViewById(R.id.grid);
        grid.setAdapter(new ArrayAdapter<String>(getActivity(), 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = new SquareImageView(getActivity());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Read the size first, then decode at roughly 256 px.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(paths.get(position), options);
                // The sample size is the longer side divided by 256, at least 1; a 1000x800 image
                // asks for 3, which the decoder may round down to 2, giving 500x400. A file that
                // cannot be read reports -1 sizes, so the size falls back to 1.
                options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 256);
                options.inJustDecodeBounds = false;
                // An unreadable file decodes to null and leaves an empty cell.
                image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                FullScreenViewFragment f = FullScreenViewFragment.newInstance();
                // The arguments bundle exists because newInstance set one, and it is filled before
                // the fragment is attached.
                f.getArguments().putInt("position", position);
                ((SplashActivity) getActivity()).replaceFragment(R.id.container, f, true, "FullScreen");
            }
        });
        return view;
    }
}
