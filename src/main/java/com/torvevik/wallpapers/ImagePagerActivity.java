/*
 * Shows a swipeable, full-screen pager over the image URLs in the stamps2012 string array, loading
 * each page through the inherited imageLoader with disc caching. The arrow buttons move the pager
 * one page from pos. Only the page-change listener updates pos, so the arrows, the pop button and
 * stampURL all read the page last selected. The pop button hands the current URL to More, which
 * offers the wallpaper and save actions. Ads start in onCreate and on back, and both image caches
 * are cleared on pause, on back and on destroy.
 */
package com.torvevik.wallpapers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.kprjv.hAKuX120721.Airpush;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Timer;
import java.util.TimerTask;

public class ImagePagerActivity extends BaseActivity{
	private ProgressDialog pDialog;
	private TextView count,total;
	private ImageView leftArrow,rightArrow,pop,fbhome,twhome;
	private String stampURL;
	/**
	 * Index of the page last selected; it starts equal to pagerPosition and is updated by
	 * onPageSelected.
	 */
	int pos;
	Airpush airpush;
	/**
	 * Created on the UI thread, so runnables posted to it from the timer thread run on the UI
	 * thread.
	 */
	final Handler handler = new Handler();
	/**
	 * One timer for the activity's whole life; onDestroy cancels it, and after that it accepts no
	 * further tasks.
	 */
	Timer t = new Timer();
	TimerTask mTimerTask; 
	Bitmap myBitmap;
	private String[] imageUrls;
	private DisplayImageOptions options;
	private int pagerPosition;
	private ViewPager pager;
	private Button wall,sd,more;
	private GoogleAds taskGoogleAds;
	private int year,changedposition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);
		airpush = new Airpush(getApplicationContext());
		airpush.startPushNotification(false);
		airpush.startIconAd();
		taskGoogleAds = new GoogleAds();
		// The task's onPreExecute runs here on the UI thread, so the banner request starts before
		// the pager is set up.
		taskGoogleAds.execute("Ads");
		imageUrls = getResources().getStringArray(R.array.stamps2012);
		// EXACTLY scaling decodes each image to the ImageView's size; a null or empty URI shows
		// the count drawable instead of loading anything.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.count).cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
				.build();
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(imageUrls));
		pager.setCurrentItem(0);
		airpush.startSmartWallAd(); 
		leftArrow = (ImageView) findViewById(R.id.leftArrow);
		rightArrow = (ImageView) findViewById(R.id.rightArrow);
		pop = (ImageView) findViewById(R.id.popButton);
		
	
		pos = pagerPosition;
	

		rightArrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The bounds check keeps the index inside the array: with 10 URLs and pos at 9,
				// newpos is 10, fails newpos < 10, and the click is ignored.
				int newpos = pos + 1;
				if (newpos < imageUrls.length) {
					pager.setCurrentItem(newpos);
					
				}
			}
		});
		pop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The key must equal the one More reads with getString, or More receives null as
				// its URL.
				String wallImage = imageUrls[pos];
				Intent singleStampIntent = new Intent(ImagePagerActivity.this, More.class);
				singleStampIntent.putExtra("com.stampworld.stamp.STAMP_URL_MORE", wallImage);
				startActivity(singleStampIntent);
				
			} 
		});
		leftArrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// On the first page newpos is -1, so the click does nothing.
				int newpos = pos - 1;
				if (newpos >= 0) {
					pager.setCurrentItem(newpos);
					
				}
			} 
		});
		
		//track the current position
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// Runs on every page change, whether from a swipe, an arrow or setCurrentItem, so
				// the click handlers above always see the new index.
				pos = position; 
				stampURL = imageUrls[pos];
			}
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {		
			} 
			public void onPageScrollStateChanged(int state) {			
			}
		});
		// Indexing at pagerPosition throws if the string array is empty.
		stampURL = imageUrls[pagerPosition];

	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key counts, so a long press starts one ad; the event
		// still goes to the superclass, which handles back as usual.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			airpush.startSmartWallAd();
		} 
		return super.onKeyDown(keyCode,event);		 
	}
	 public void doTimerTask()
	 {	 
	  mTimerTask = new TimerTask() {
	  public void run() {
	    handler.post(new Runnable() {
	      public void run() {
	        Log.d("TIMER", "TimerTask run");
	      }
	    });
	  }
	};
	  // The first run comes 500 ms after scheduling and then every 5000 ms; each run only logs,
	  // after being moved onto the UI thread through handler.
	  t.schedule(mTimerTask, 500, 5000);
	 }
	@Override
	public void onDestroy()
	{
	    super.onDestroy();
	    // Stops the timer thread and drops any pending runs.
	    t.cancel();
	    imageLoader.clearMemoryCache();
	    imageLoader.clearDiscCache();
	}
	@Override
	public void onBackPressed()
	{
	    super.onBackPressed();
	    imageLoader.clearMemoryCache();//force the cache to be removed
	    imageLoader.clearDiscCache();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// With the disc cache cleared on every pause, pages are downloaded again when the activity
		// resumes.
		imageLoader.clearMemoryCache();//force the cache to be removed
	    imageLoader.clearDiscCache();
	}
	//Loads the banner ad.
	private class GoogleAds extends AsyncTask<String, Void, String>{
		@Override
        protected void onPreExecute() {
			
			// findViewById works here because onPreExecute runs on the UI thread after
			// setContentView.
			AdView ad =(AdView)findViewById(R.id.ad);
			ad.loadAd(new AdRequest());
		    
        }
		protected String doInBackground(String... params) {
			// The ad is loaded in onPreExecute: views are touched only on the UI thread.
			return null;
		}

		protected void onPostExecute(String result) {
    		}
	}

	/** 
	 *  
	 * ImagePagerAdapter
	 *
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private String[] images;
		private LayoutInflater inflater;

		ImagePagerAdapter(String[] images) {
			this.images = images;
			inflater = getLayoutInflater();
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		

		@Override
		public void finishUpdate(View container) {
		}
		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public Object instantiateItem(View view, int position) {
			// The layout is inflated without a parent and then added to the pager at index 0; the
			// returned layout is both the page view and its key, which isViewFromObject and
			// destroyItem rely on.
			View imageLayout = inflater.inflate(R.layout.item_pager_image, null);
			final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
			
			final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
			// The load is asynchronous; each page captures its own final imageView and spinner, so
			// the callbacks touch only that page.
			imageLoader.displayImage(images[position], imageView, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}
				

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					spinner.setVisibility(View.GONE);
					// On failure the page shows the splashh drawable in place of the image.
					imageView.setImageResource(R.drawable.splashh);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					
					spinner.setVisibility(View.GONE);
					// The page fades in only after its bitmap has loaded.
					Animation anim = AnimationUtils.loadAnimation(ImagePagerActivity.this, R.anim.fade_in);
					imageView.setAnimation(anim);
					anim.start();
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					// Do nothing
				}
				
			});

			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}
		
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by their own view, so equality decides which view belongs to a page.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, so restoreState has nothing to restore.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}
}
