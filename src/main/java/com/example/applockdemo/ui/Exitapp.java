/*
 * Shows an exit prompt that, when a network is available, loads a list of other apps from a JSON
 * feed into a grid. GetApps shows a non-cancelable progress dialog and fetches and parses the feed
 * off the main thread. The feed becomes two parallel lists of package ids and image URLs, from
 * which the task builds More_App_Adapter and attaches it to the grid. Tapping a grid item opens
 * that package in the market app. The yes button closes the screen, no goes to Splash, and a third
 * button opens a market search.
 */
package com.example.applockdemo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.lck.secrty.in.nw.anp.stle.pstr.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Exitapp extends Activity
{
	
	ImageView exit_yes, exit_no,playstore;

	/**
	 * Image paths in the feed response are relative; doInBackground prefixes each with this same
	 * host directory.
	 */
	private static String url ="http://moreapps.example/moreapps/more_app_json.php?dirpath=AppLock%20Security";

	/**
	 * These are the feed's keys: the array of entries, then each entry's package id and image
	 * path.
	 */
	private static final String TAG_APPS = "Apps";
    private static final String ID = "Link";
    private static final String IMG_URL = "path";
	JSONArray apps = null;
	public static Animation anim;

	private ProgressDialog pDialog;
	private GridView gridView;
	 /**
	  * Both lists are filled together in doInBackground, so index n in each describes the same
	  * app, and a grid position indexes both.
	  */
	 private ArrayList<String> listId, listIMG;
	 private More_App_Adapter mAdapter;
	 
	 protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
	 
				// This must come before setContentView, because window features cannot be
				// requested once content has been added.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
				setContentView(R.layout.exitapp);
				
				exit_yes = findViewById(R.id.exit_yes);
				exit_no = findViewById(R.id.exit_no);
				playstore = findViewById(R.id.playstore);
				// When offline, no task runs and no adapter is set. The grid stays empty and its
				// click listener never fires.
				if (isOnline())
				{
					new GetApps().execute();
				}

				gridView = findViewById(R.id.app_grid);
				

				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	
					
						// Opens the package in the market app; without one, a toast says so.
						Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + listId.get(position)));
						try
						{
							startActivity(rateIntent);
						}
						catch(ActivityNotFoundException e)
						{
							Toast.makeText(Exitapp.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
						}
					  
						
					}

				});
				
				
				exit_yes.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						finish();
					}
				});
				
				exit_no.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v)
					{
						// Splash is started as a new activity and this prompt is closed.
						Intent i = new Intent(getApplicationContext(),Splash.class);
						startActivity(i);
						finish();
					}

				});
				
				
				playstore.setOnClickListener(new View.OnClickListener()
				{
					
					public void onClick(View arg0)
					{
						// The market search URI is built from a fixed publisher query. Without a
						// market app, the catch below shows a toast.
						Uri uri = Uri.parse("market://search?q=pub:" + "Demo Studio");
						Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
						
						 try
		                    {
							 startActivity(myAppLinkToMarket);
								
		                    }
		                    catch(ActivityNotFoundException e)
		                    {
		                        Toast.makeText(Exitapp.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
		                    }
						
					
					}
				});
		
				
		}
	 
	

		public boolean isOnline()
	    {
	        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	        // A null result means no active network, which counts as offline. A network that is
	        // still connecting counts as online.
	        NetworkInfo netInfo = cm.getActiveNetworkInfo();
	        return netInfo != null && netInfo.isConnectedOrConnecting();
	    }	 
		private class GetApps extends AsyncTask<Void, Void, Void>
		{

			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();

				// The dialog is shown here, and onPostExecute dismisses it only if it is showing.
				pDialog = new ProgressDialog(Exitapp.this);
				pDialog.setMessage("Please wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			
			}

			@Override
			protected Void doInBackground(Void... arg0)
			{
				ServiceHandler sh = new ServiceHandler();
		
				// The returned response body may be null, which the check below handles by logging
				// and leaving both lists empty.
				String jsonStr = sh.makeServiceCall(url, 1);

				Log.d("Response: ", "> " + jsonStr);
				

				// The lists are created anew on each run, so a null or malformed response still
				// leaves non-null empty lists for prepareList.
				listId = new ArrayList<String>();
				listIMG = new ArrayList<String>();
				
				if (jsonStr != null)
				{
					try
					{
						JSONObject jsonObj = new JSONObject(jsonStr);
						
								// Getting JSON Array node
								apps = jsonObj.getJSONArray(TAG_APPS);
								
				
								for (int i = 0; i < apps.length(); i++)
								{

									// A missing "Link" or "path" throws, ending the loop; entries
									// added before it stay in the lists.
									JSONObject c = apps.getJSONObject(i);
									
									String id = c.getString(ID);
									String path = c.getString(IMG_URL);

									Log.e("hello", id + "name=" + path);
									
									 // skip this app's own entry
									 int index = path.indexOf("AppLock%20Security.png");
									 // A path containing the app's own image name is left out. Any
									 // other entry adds its id and its prefixed image URL, so both
									 // lists grow together.
									 if (index==-1)
									 {
								 				Log.e("logoooo", "ifffffffffffff");
												listId.add(id);
												listIMG.add("http://moreapps.example/moreapps/"+path);
									 }
									 else{
										 Log.e("ellssss", "esllllllllll");

								    	}
								    

									Log.e("path", "http://moreapps.example/moreapps/"+path);									
								}
							

					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					Log.e("ServiceHandler", "Couldn't get any data from the url");
				}
		
				return null;
			}

			@Override
			protected void onPostExecute(Void result)
			{
				super.onPostExecute(result);
			
				
				if (pDialog.isShowing())
					pDialog.dismiss();

			
				
				// This runs on the main thread after the background work, so the lists are
				// complete when the adapter is built from them.
				prepareList();

				
				gridView.setAdapter(mAdapter);
			}

		}
		
		// build the grid adapter from the loaded lists
		public void prepareList()
		{

			 // The adapter receives the current lists, so it reflects only what doInBackground
			 // produced before this call.
			 mAdapter = new More_App_Adapter(Exitapp.this, listId,listIMG);
		}

		
		 @Override
			protected void onDestroy()
			{
				// a list still loading must not leave its dialog on a screen that is gone
				if (pDialog != null && pDialog.isShowing())
					pDialog.dismiss();
				super.onDestroy();
			}

		 /**
		  * With back ignored, the only ways out of this screen are the yes and no buttons.
		  */
		 @Override
			public void onBackPressed()
			{
				// back is ignored on the exit screen
			}
				
	
}
