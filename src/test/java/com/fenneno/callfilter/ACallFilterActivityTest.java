/*
 * Exercises the main screen under Robolectric. Its checkboxes mirror and store the filter and
 * call-log-clearing preferences. It starts CallFilterService and shows a Smaato banner, and its
 * three buttons open their screens. Ads places an InMobi banner, and rejects a Smaato key given as
 * one number.
 */
package com.fenneno.callfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.inmobi.androidsdk.IMAdView;
import com.smaato.soma.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.NoSuchElementException;

@RunWith(RobolectricTestRunner.class)
public class ACallFilterActivityTest {
	@Test
	public void checkboxesShowStoredStateAndStoreClicks() {
		ACallFilterActivity activity = Robolectric.setupActivity(ACallFilterActivity.class);
		CheckBox filter = activity.findViewById(R.id.chk_enable_filter);
		CheckBox clear = activity.findViewById(R.id.chk_clear_call_log);
		// The boxes start as the preference defaults: filter on, clearing off.
		assertTrue(filter.isChecked());
		assertFalse(clear.isChecked());

		filter.performClick();
		clear.performClick();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		assertFalse(prefs.getBoolean(Settings.KEY_ENABLE_FILTER, true));
		assertTrue(prefs.getBoolean(Settings.KEY_CLEAR_CALL_LOG, false));

		// A second activity reads the stored values back, showing that the clicks persisted rather
		// than only toggling the views.
		ACallFilterActivity reopened = Robolectric.setupActivity(ACallFilterActivity.class);
		assertFalse(((CheckBox) reopened.findViewById(R.id.chk_enable_filter)).isChecked());
		assertTrue(((CheckBox) reopened.findViewById(R.id.chk_clear_call_log)).isChecked());
	}

	@Test
	public void startsTheFilterServiceAndShowsTheSmaatoBanner() {
		ACallFilterActivity activity = Robolectric.setupActivity(ACallFilterActivity.class);
		// getNextStartedService returns the first service the activity asked for during setup.
		assertEquals(CallFilterService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		LinearLayout ad = activity.findViewById(R.id.ad);
		assertTrue(ad.getChildAt(0) instanceof BannerView);
	}

	@Test
	public void buttonsStartTheirScreens() {
		ACallFilterActivity activity = Robolectric.setupActivity(ACallFilterActivity.class);
		// The two arrays pair each button with the screen it must start, index by index.
		// getNextStartedActivity consumes one intent per click.
		int[] buttons = { R.id.btn_lists, R.id.btn_filter_method, R.id.btn_log_list };
		Class<?>[] screens = { FilterListsActivity.class, FilterMethodActivity.class, LogListActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void inmobiBannerLandsInTheLayout() {
		ACallFilterActivity activity = Robolectric.setupActivity(ACallFilterActivity.class);
		LinearLayout layout = new LinearLayout(activity);
		new Ads(activity, layout).setAdsDisp(Ads.ADT.INMOBI, "inmobi-key");
		// The InMobi view is wrapped: the layout's first child is a ViewGroup whose first child is
		// the IMAdView.
		assertTrue(((ViewGroup) layout.getChildAt(0)).getChildAt(0) instanceof IMAdView);
	}

	/**
	 * A Smaato key holding only one number makes setAdsDisp throw NoSuchElementException.
	 */
	@Test(expected = NoSuchElementException.class)
	public void smaatoKeyWithoutAdspaceIdThrows() {
		ACallFilterActivity activity = Robolectric.setupActivity(ACallFilterActivity.class);
		new Ads(activity, new LinearLayout(activity)).setAdsDisp(Ads.ADT.SMAATO, "12345");
	}
}
