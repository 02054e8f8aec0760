/*
 * Writes the display-cutout layout mode straight into the given window layout parameters, without
 * checking the value.
 */
package com.example.config;

import android.view.WindowManager;

public abstract class DisplayCutoutHelper {
	public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
		layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
	}
}
