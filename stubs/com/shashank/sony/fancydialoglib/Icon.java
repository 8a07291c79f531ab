// Stand-in for the FancyDialog library, written for this project.
package com.shashank.sony.fancydialoglib;

public enum Icon { Visible }
