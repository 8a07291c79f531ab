// Stand-in for the FancyDialog library, written for this project.
package com.shashank.sony.fancydialoglib;

public interface FancyAlertDialogListener {
    void OnClick();
}
