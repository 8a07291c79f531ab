/*
 * Checks the My Work gallery. setUp starts the app offline and fills the works folder with a text
 * file plus red, green and blue images in PNG, JPG and JPEG, so the tests can confirm that only
 * images are listed. grid and open tap through to the grid and the viewer. The tests cover opening
 * at an index, sharing the page in view, deleting with a confirmation dialog, and going back to
 * home.
 */
package com.dradebex.bestphotoframes;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.dradebex.bestphotoframes.fragments.HomeFragment;
import com.dradebex.bestphotoframes.mywork.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkTest {
    SplashActivity a;
    /**
     * Holds the three image files in name order b, c, d, matching their order in the grid as
     * checked in deleteAsksThenRemoves.
     */
    File[] f = new File[3];

    @Before
    public void setUp() throws Exception {
        a = App.start(SplashActivity.class, false, false);
        File dir = new Utils(a).getWorksFolder();
        dir.mkdirs();
        new File(dir, "a.txt").createNewFile();
        String[] n = {"b.png", "c.jpg", "d.jpeg"};
        int[] c = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            b.eraseColor(c[i]);
            try (FileOutputStream o = new FileOutputStream(f[i] = new File(dir, n[i]))) {
                // Only b.png is written as PNG, where the quality of 90 has no effect; the other
                // two are JPEG.
                b.compress(i == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, o);
            }
        }
    }

    GridView grid() {
        // The idle lets the fragment transaction to My Work run before the grid is looked up.
        a.findViewById(R.id.linMyWork).performClick();
        App.idle(100);
        return a.findViewById(R.id.grid);
    }

    ViewPager open(GridView g, int i) {
        // The position and id are both i, and no child view is passed.
        g.performItemClick(null, i, i);
        App.idle(100);
        return a.findViewById(R.id.pager);
    }

    // grid lists the saved images only; a tap opens the viewer at that index
    @Test
    public void gridOpensViewer() {
        GridView g = grid();
        assertEquals(3, g.getAdapter().getCount());
        // Index 2 is d.jpeg, and the viewer must open on that same page.
        assertEquals(2, open(g, 2).getCurrentItem());
    }

    // share sends the page in view through a content uri
    @Test
    public void shareSendsPageInView() throws Exception {
        // Opens at b.png and pages to c.jpg. The 500 ms idle lets the page change settle before
        // sharing.
        open(grid(), 0).setCurrentItem(1);
        App.idle(500);
        a.findViewById(R.id.imgShare).performClick();
        Uri uri = App.sent(a, "image/jpeg").getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        try (InputStream in = a.getContentResolver().openInputStream(uri)) {
            // The shared content uri must give back exactly the bytes of c.jpg.
            assertArrayEquals(Files.readAllBytes(f[1].toPath()), in.readAllBytes());
        }
    }

    // delete: Cancel keeps the file, OK removes it and returns to the grid without it
    @Test
    public void deleteAsksThenRemoves() {
        open(grid(), 1);
        // Cancel first, so the file must still exist after the first pass and be gone after OK.
        // Each pass opens a new dialog, and its button is found by label.
        for (String b : new String[]{"Cancel", "OK"}) {
            a.findViewById(R.id.imgDelete).performClick();
            App.idle(500);
            App.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), b).performClick();
            App.idle(100);
            assertEquals(b.equals("Cancel"), f[1].exists());
        }
        assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());
        GridView g = a.findViewById(R.id.grid);
        assertEquals(2, g.getAdapter().getCount());
        // With c.jpg gone, b.png and d.jpeg remain, so item 1 is now d.jpeg's path.
        assertEquals(f[2].getPath(), g.getAdapter().getItem(1));
        assertTrue(f[0].exists() && f[2].exists());
    }

    // back from the grid shows home
    @Test
    public void backFromGridShowsHome() {
        grid();
        // Back is pressed on the grid itself, and the container must then hold HomeFragment again.
        a.onBackPressed();
        App.idle(100);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }
}
