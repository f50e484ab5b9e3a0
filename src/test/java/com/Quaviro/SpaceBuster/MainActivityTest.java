package com.Quaviro.SpaceBuster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void startSizesTheLogoAndKeepsTheScreenOn() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		RelativeLayout.LayoutParams logo =
				(RelativeLayout.LayoutParams) activity.findViewById(R.id.logo).getLayoutParams();
		assertEquals(651, logo.width);
		assertEquals(399, logo.height);
		assertEquals(214, logo.leftMargin);
		assertEquals(370, logo.topMargin);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}
}
