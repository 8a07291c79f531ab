/*
 * Checks the framing flow offline. A blue 50×50 PNG in the cache is picked for the first frame,
 * once cancelled and once accepted. The saved work must be one 600×600 JPEG with the frame colour
 * at the left edge and the photo's blue at the centre, followed by a toast and a My Work grid that
 * lists it.
 */
package com.dradebex.bestphotoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.dradebex.bestphotoframes.fragments.MyWorkFragment;
import com.dradebex.bestphotoframes.mywork.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes Bitmap encode, decode and getPixel work on real pixels, which the
 * size and colour checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesTest {

    // a picked photo is saved in the frame and shown in My Work; a cancelled pick saves nothing
    @Test
    public void pickedPhotoIsFramedAndSaved() throws Exception {
        SplashActivity a = App.start(SplashActivity.class, false, false);
        File photo = new File(a.getCacheDir(), "p.png");
        Bitmap b = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream o = new FileOutputStream(photo)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        File dir = new Utils(a).getWorksFolder();
        a.findViewById(R.id.linmStart).performClick();
        App.idle(100);
        // Cancel comes first, so the folder count goes 0, then 1. The cancelled answer still
        // carries the photo uri, so the 0 shows that the result code alone stops the save.
        for (int r : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            ((GridView) a.findViewById(R.id.grid)).performItemClick(null, 0, 0);
            Intent pick = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertEquals("image/*", pick.getType());
            shadowOf(a).receiveResult(pick, r, new Intent().setData(Uri.fromFile(photo)));
            App.idle(100);
            assertEquals(r == Activity.RESULT_OK ? 1 : 0, dir.list().length);
        }
        File work = dir.listFiles()[0];
        assertTrue(work.getName().endsWith(".jpg"));
        b = BitmapFactory.decodeFile(work.getPath());
        assertEquals(600, b.getWidth());
        assertEquals(600, b.getHeight());
        // JPEG is lossy, so colours are compared with near rather than exactly. x = 10 lies in the
        // frame's border, and (300, 300) is the centre of the 600 px image.
        near(0xFF2E7D32, b.getPixel(10, 300));
        near(Color.BLUE, b.getPixel(300, 300));
        assertEquals("Saved to My Work", ShadowToast.getTextOfLatestToast());
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(f instanceof MyWorkFragment);
        assertEquals(work.getPath(), ((GridView) f.getView().findViewById(R.id.grid)).getAdapter().getItem(0));
    }

    /**
     * Passes when the summed red, green and blue differences are under 30; alpha is ignored. For
     * example, 0xFF2E7D32 (46, 125, 50) against (50, 120, 55) gives 4 + 5 + 5 = 14, which passes.
     * The failure message is the actual colour in hex.
     */
    static void near(int e, int c) {
        assertTrue(Integer.toHexString(c), Math.abs(Color.red(e) - Color.red(c)) + Math.abs(Color.green(e) - Color.green(c)) + Math.abs(Color.blue(e) - Color.blue(c)) < 30);
    }
}
