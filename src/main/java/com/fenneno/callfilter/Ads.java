/*
 * Adds one ad banner to the caller's LinearLayout, with the network chosen by an ADT value.
 * setAdsDisp routes the key to a setter that builds that SDK's view, sizes it from the display
 * density and adds it to mLayout. Every view goes into the same mLayout, so repeated calls stack
 * banners. The key's format depends on the network, and only the SMAATO setter splits it.
 */
package com.fenneno.callfilter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.adsdk.sdk.banner.AdView;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.smaato.soma.AdSettings;
import com.smaato.soma.AdType;
import com.smaato.soma.BannerView;

import java.util.StringTokenizer;

public class Ads {
	
	enum ADT{
		ADFONIC,
		INMOBI,
		MOBFOX,
		MOBCLIX,
		MMA,
		SMAATO,
		JT
	}
	private Activity mActivity = null;
	private LinearLayout mLayout; 
	
	public Ads(Activity act, LinearLayout layout){
		mActivity = act;
		mLayout = layout;
	}
	
	/**
	 * Only MOBFOX, MMA, ADFONIC, SMAATO and INMOBI reach a setter; the other values add nothing to
	 * the layout.
	 */
	public void setAdsDisp(ADT adt, String key){
		switch(adt){
		case MOBFOX:
			setMobfox(key);
			break;
			
		case MMA:
			setMMAd(key);
			break;
			
		case ADFONIC:
			setAdfonic(key);
			break;
			
		case SMAATO:
			setSmaato(key);
			break;
			
		case INMOBI:
			setInmobi(key);
			break;
			
		case MOBCLIX:
			break;
			
		case JT:
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * The key becomes the view's apid. The view is added to the layout before getAd requests an
	 * ad.
	 */
	public void setMMAd(final String apid){
		MMAdView adview = new MMAdView(mActivity);
		adview.setApid(apid);
		adview.setId(MMSDK.getDefaultAdId());
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Converts 320x50 dp to pixels with truncation: at density 2.0 this gives 640x100, at 1.5
		// it gives 480x75.
		int adWidth = (int)(320 * metrics.density); 
		int adHeight = (int)(50* metrics.density);
		adview.setWidth(adWidth);
		adview.setHeight(adHeight);
		// The layout width stays WRAP_CONTENT, while the height is fixed to the computed pixel
		// value; setWidth and setHeight above pass the sizes to the view itself.
		adview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, adHeight));
		MMRequest request = new MMRequest();
		adview.setMMRequest(request);
		mLayout.addView(adview);
		adview.getAd();
	}
	public void setMobfox(final String mbkey){
		AdView mobfoxView = new AdView(mActivity, "http://my.mobfox.com/request.php", mbkey, true, true);
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int adHeight = (int)(50 *metrics.density);
		mobfoxView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, adHeight));
		mLayout.addView(mobfoxView);
	}
	public void setAdfonic(String sid){
	}
	public void setSmaato(final String ids){
		// ids: "publisherId|adspaceId"
		StringTokenizer st = new StringTokenizer(ids, "|");
		final AdSettings adSettings = new AdSettings();
		adSettings.setPublisherId(Integer.parseInt(st.nextToken()));
		adSettings.setAdspaceId(Integer.parseInt(st.nextToken()));

		final BannerView mBanner = new BannerView(mActivity);
		mBanner.getAdSettings().setAdType(AdType.ALL);
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int adHeight = (int)(50 *metrics.density);

		mBanner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, adHeight));
		// Once loaded, the banner keeps refreshing itself at the given frequency, with no further
		// calls from this class.
		mBanner.setAutoReloadEnabled(true);
		mBanner.setAdSettings(adSettings);
		mBanner.setAutoReloadFrequency(20);
		mLayout.addView(mBanner);
		mBanner.asyncLoadNewBanner();
	}
	
	/**
	 * The ad is requested before the view is attached, and the view is then wrapped in its own
	 * LinearLayout at a fixed 320x50 dp converted to pixels.
	 */
	public void setInmobi(final String inkey){
		IMAdView mIMAdView = new IMAdView(mActivity, 15, inkey);
        IMAdRequest mAdRequest = new IMAdRequest();
        mAdRequest.setTestMode(false);
        mIMAdView.setIMAdRequest(mAdRequest);
        mIMAdView.loadNewAd();
		LinearLayout adl = new LinearLayout(mActivity);
		
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int adWidth = (int)(320 * metrics.density); 
        int adHeight = (int)(50 *metrics.density);
        
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adWidth, adHeight); 
		adl.addView(mIMAdView, params);
		mLayout.addView(adl);
		
		System.err.println("===========setInmobi===========");
	}
}
