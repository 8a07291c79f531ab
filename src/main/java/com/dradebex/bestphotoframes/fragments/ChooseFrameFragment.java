/*
 * Shows the frames as a square grid and, after a tap, asks the system for an image. The tapped
 * frame's resource id waits in the fragment arguments until the picked image comes back in
 * onActivityResult. There the photo is stretched to the frame's intrinsic size, the frame is drawn
 * on top, and the result is written as a JPEG into the works folder. After that the activity
 * switches to the works grid.
 */
package com.dradebex.bestphotoframes.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dradebex.bestphotoframes.R;
import com.dradebex.bestphotoframes.SplashActivity;
import com.dradebex.bestphotoframes.custom.SquareImageView;
import com.dradebex.bestphotoframes.mywork.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Grid of frames. A tap picks a photo, which is saved inside the frame as a new work.
 */
public class ChooseFrameFragment extends Fragment {
    /**
     * Request code matched in onActivityResult to tell the picker's answer apart from any other
     * result.
     */
    private static final int PICK_PHOTO = 1;
    /**
     * This order is the grid order; the adapter and the click handler both index this array by
     * position.
     */
    private static final Integer[] FRAMES = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};

    public static ChooseFrameFragment newInstance() {
        ChooseFrameFragment fragment = new ChooseFrameFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_frame, container, false);
        GridView grid = view.findViewById(R.id.grid);
        grid.setAdapter(new ArrayAdapter<Integer>(getActivity(), 0, FRAMES) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new square view is made on every call, so the frame image is set again for
                // each cell.
                ImageView image = new SquareImageView(getActivity());
                image.setImageResource(FRAMES[position]);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Kept in the arguments, which outlive a recreation while the picker is open.
                getArguments().putInt("frame", FRAMES[position]);
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or an empty result changes nothing and shows no
        // toast.
        if (requestCode != PICK_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
            return;
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
            Bitmap photo = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream gives null for data it cannot decode; turning that into an IOException
            // sends it down the same log-and-return path as a read failure.
            if (photo == null)
                throw new IOException("not an image");
            Drawable frame = getResources().getDrawable(getArguments().getInt("frame"));
            int w = frame.getIntrinsicWidth();
            int h = frame.getIntrinsicHeight();
            // The canvas has the frame's size and the photo is drawn into the full rectangle, so
            // it is scaled rather than cropped; a 4000x3000 photo in a 1000x1000 frame is squeezed
            // to 1000x1000.
            Bitmap work = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(work);
            canvas.drawBitmap(photo, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
            // The frame is drawn after the photo so it sits on top of it.
            frame.setBounds(0, 0, w, h);
            frame.draw(canvas);
            File folder = new Utils(getActivity()).getWorksFolder();
            folder.mkdirs();
            // The time in the name makes the works sort oldest first.
            FileOutputStream out = new FileOutputStream(new File(folder, "work_" + System.currentTimeMillis() + ".jpg"));
            work.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            Log.e("ChooseFrame", "work not saved", e);
            return;
        }
        // Reached only after the file was written, because every failure above has already
        // returned.
        Toast.makeText(getActivity(), R.string.work_saved, Toast.LENGTH_SHORT).show();
        ((SplashActivity) getActivity()).replaceFragment(R.id.container, MyWorkFragment.newInstance(), true, "MyWorks");
    }
}
