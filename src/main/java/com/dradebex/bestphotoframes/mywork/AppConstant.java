package com.dradebex.bestphotoframes.mywork;

public class AppConstant {
    // Set to 1 by the first HomeFragment, so only it shows the loader.
    public static int testZaAppPermissionChange = 0;
}
