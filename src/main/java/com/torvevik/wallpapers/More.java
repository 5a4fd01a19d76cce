/*
 * Presents actions for one image whose URL arrives as an intent extra: set it as wallpaper, save
 * it to external storage, open store pages, or close. The wallpaper and save buttons each start a
 * fresh AsyncTask that downloads the URL on a background thread, while a cancelable progress
 * dialog held in pDialog covers the wait. Each task is stored in a field so that the dialog's
 * cancel listener can cancel the running task. Both tasks end on the UI thread by showing a toast,
 * vibrating and dismissing the dialog.
 */
package com.torvevik.wallpapers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class More extends Activity {
	
	/**
	 * Holds the latest wallpaper task; the dialog's cancel listener cancels whichever task this
	 * field holds.
	 */
	private Wallpaper wallTask;
	private SdCard taskSD;
	Bitmap myBitmap;
	private String imageUrl;
	/**
	 * Shared by both tasks; a second task started before the first ends replaces the dialog
	 * reference here.
	 */
	private ProgressDialog pDialog;
	private Button  sd, wall, moreApps, cancel, rateApp;
	private Vibrator vibe ;
	private ImageView btnclose;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		
		vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// getExtras() returns null when the intent has no extras, so starting this activity
		// without them throws here; if only this key is absent, imageUrl is just null.
		imageUrl = getIntent().getExtras().getString("com.stampworld.stamp.STAMP_URL_MORE");
		
		sd = (Button) findViewById(R.id.sd);// SD Card
		wall = (Button) findViewById(R.id.wall);// Wallpaper
		cancel = (Button) findViewById(R.id.cancel);// Cancel
		rateApp = (Button) findViewById(R.id.rateApp);
		btnclose = (ImageView) findViewById(R.id.btnclose);
		moreApps = (Button) findViewById(R.id.moreApps);
		
		wall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				// A new task is made on each click, since an AsyncTask can run only once.
				wallTask = new Wallpaper();
				wallTask.execute("Wallpaper");
			}
		});
		sd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				taskSD = new SdCard();
				taskSD.execute("SdCard");
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		moreApps.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent moreapps = new Intent(Intent.ACTION_VIEW);				
				// Opens the store's publisher search through ACTION_VIEW, then closes this screen.
				moreapps.setData(Uri.parse("market://search?q=pub:ExampleApps"));
				startActivity(moreapps);		
				finish();
			}
		});
		btnclose.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				finish();
			} 
		});
		rateApp.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent rateapps = new Intent(Intent.ACTION_VIEW);				
				rateapps.setData(Uri.parse("market://details?id="+"com.torvevik.wallpapers"));
				startActivity(rateapps);		
				finish();						
			}
		});
	}
	private class SdCard extends AsyncTask<String, Void, String>
	{
	    @Override
		protected void onPreExecute() 
	    {
	    	// The dialog is indeterminate and cancelable; cancelling it cancels the task and
	    	// leaves the activity, and a cancelled task skips onPostExecute, so no toast appears.
	    	pDialog = ProgressDialog.show(More.this,"Please wait...","Saving Image to SD Card ...", true, true,
					new DialogInterface.OnCancelListener() 
					{
						public void onCancel(DialogInterface pd) 
						{
							pDialog.dismiss();
							taskSD.cancel(true);
							onBackPressed();
						}
					});
		}

		@Override
		protected String doInBackground(String... params) 
		{	
			// Save the bitmap to the sdcard under the Sonakshi folder, named by the current date and time
			   String storagePath = Environment.getExternalStorageDirectory().toString();
			   Log.e("storagePath", storagePath);

			   // mkdir creates only the last folder and its result is not checked; if the folder
			   // is missing, the FileOutputStream below throws FileNotFoundException and the task
			   // returns null.
			   File directory = new File(Environment.getExternalStorageDirectory() + "/Sonakshi");

			   if (!directory.exists()) {                           
			       if (directory.mkdir())
			       {
			           //directory is created;
			       }                          
			   }
			   
				// The quoted '.jpeg' is a literal suffix; names have one-second resolution, so two
				// saves in the same second write the same file.
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss'.jpeg'");
			    String filename = fmt.format(new Date());
			
			   File file = new File(storagePath, "/Sonakshi/"+filename);
			   Log.e("file", file.toString());
			   
			   try {
			       // The download runs here on the background thread; the cast relies on
			       // getContent returning a stream for this URL.
			       InputStream in = (InputStream) new URL(imageUrl).getContent();
			       Bitmap bitmap = BitmapFactory.decodeStream(in);
			       in.close();
			       // decodeStream returns null for data it cannot decode; toString then throws
			       // NullPointerException, the last catch takes it, and the task returns null.
			       Log.e("bitmap", bitmap.toString());
			       OutputStream outStream = new FileOutputStream(file);
			       // Re-encodes as JPEG at quality 100, whatever the source format.
			       bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

			       outStream.flush();
			       outStream.close();
			       // Asks the media scanner to scan the new file so gallery apps list it.
			       sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			       // The filename is returned only on success; every catch falls through to return
			       // null.
			       return filename;
			   } catch (FileNotFoundException e) {
			       e.printStackTrace();

			       Log.i("Hub", "FileNotFoundException: " + e.toString());
			   } catch (IOException e) {
			       e.printStackTrace();
			       Log.i("Hub", "IOException: " + e.toString());
			   } catch (Exception e)
			   {
			       Log.e("Full Image Exception", e.toString());
			   }
			  return null;		
		}
		@Override
		  protected void onPostExecute(String result) 
		  {
		  	   // A null result means the image was not saved.
		  	   if (result != null) {
		  	       Toast.makeText(More.this,"Image saved to SD Card Sonakshi folder",Toast.LENGTH_SHORT).show();
		  	   } else {
		  	       Toast.makeText(More.this,"Error saving image to SD Card",Toast.LENGTH_SHORT).show();
		  	   }
		  	   // Vibrates for 100 ms on success and on failure alike.
		  	   vibe.vibrate(100);
			   pDialog.dismiss();
			   // The task has already finished here, so this cancel has no effect.
			   taskSD.cancel(true);
		  			 
		  }
	}
	/**
	 * Asynchronous task for Wallpaper
	 */	
	private class Wallpaper extends AsyncTask<String, Void, String> 
	{
	    @Override
		protected void onPreExecute() 
	    {
	    	pDialog = ProgressDialog.show(More.this,"Please wait...","Setting Image as a Wallpaper ...", true, true,
					new DialogInterface.OnCancelListener() 
					{
						public void onCancel(DialogInterface pd) 
						{
							pDialog.dismiss();
							wallTask.cancel(true);
							onBackPressed();
						}
					});
		}

		@Override
		protected String doInBackground(String... params) 
		{				
			try 
			{
				// The bitmap is kept in a field so onPostExecute can read it on the UI thread. It is
				// null after a failed download or decode, and the null check below then skips
				// setBitmap.
				InputStream in = (InputStream) new URL(imageUrl).getContent();
				myBitmap = BitmapFactory.decodeStream(in);
				in.close();
				if (myBitmap == null) {
					// Throwing sends a failed decode down the same path as a failed download.
					throw new IOException("Cannot decode " + imageUrl);
				}
			} catch (IOException e)
			 {								
				myBitmap = null;
				// Toasts must be shown on the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(More.this, "Error setting wallpaper",Toast.LENGTH_SHORT).show();
					}
				});
			 }
			 
			      return null;
		  }
		@Override
		  protected void onPostExecute(String result) 
		  {
			   // Runs on the UI thread; setBitmap is tried only when the download and decode
			   // produced a bitmap, so after a failure only the earlier error toast shows.
			   WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
			   try {
					if (myBitmap != null) {
						// setBitmap can throw IOException, which the error toast below answers.
						myWallpaperManager.setBitmap(myBitmap);
						Toast.makeText(More.this, "Wallpaper set",Toast.LENGTH_SHORT).show();
					}
				} catch (IOException e) {	
					e.printStackTrace();
					Toast.makeText(More.this, "Error setting wallpaper",Toast.LENGTH_SHORT).show();
				}
			   // Vibration and dismissal happen whether or not the wallpaper was set.
			   vibe.vibrate(100);
			   pDialog.dismiss();	
			   wallTask.cancel(true);
		  			 
		  }
	}
}
