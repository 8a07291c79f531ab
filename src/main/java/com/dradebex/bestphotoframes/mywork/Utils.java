package com.dradebex.bestphotoframes.mywork;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class Utils {
    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    // The only place the works folder is named.
    public File getWorksFolder() {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    // Sorted by name: callers look a path up again by its index.
    public ArrayList<String> getFilePaths() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = getWorksFolder().listFiles();
        if (files == null)
            return paths;
        Arrays.sort(files);
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))
                paths.add(f.getAbsolutePath());
        }
        return paths;
    }
}
