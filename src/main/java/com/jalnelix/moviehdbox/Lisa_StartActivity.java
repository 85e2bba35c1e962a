/*
 * Builds the start screen: a random two-color gradient, three buttons, and a grid of app entries
 * loaded from a remote JSON catalog. onCreate wires the buttons and the grid listener. Only when a
 * network is reported does it start FetchAppsTask, which downloads the catalog on a background
 * thread, sorts entries by at_arrange_id, keeps those whose id is "1" and appends them to the
 * shared items list. onPostExecute then binds items to the grid through a new AppGridAdapter.
 * ItemClickListener opens the store link at the tapped position of that same list, so items must
 * keep the order the adapter shows.
 */
package com.jalnelix.moviehdbox;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.jalnelix.moviehdbox.VideoPlayer.Lisa_AlbumVideoActivity;
import com.jalnelix.moviehdbox.helpers.BaseActivity;
import com.jalnelix.moviehdbox.helpers.ExitActivity;
import com.jalnelix.moviehdbox.helpers.SplashActivity;
import com.jalnelix.moviehdbox.helpers.PlayerHelper;
import com.jalnelix.moviehdbox.helpers.AppGridAdapter;
import com.jalnelix.moviehdbox.helpers.AppItem;
import com.jalnelix.moviehdbox.ui.FrmSplash;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Lisa_StartActivity extends BaseActivity {

	private Button startButton,downloadButton,rateButton;
	//Network Manager
	private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Any active network record counts as available and its connected state is not checked, so
        // the fetch may still start and fail, which onPostExecute then reports with a toast.
        return activeNetworkInfo != null;
    }
	/**
	 * Passed as the only parameter to FetchAppsTask, where doInBackground reads it as params[0].
	 */
	private String jsonUrl = "https://catalog.example/json/apps.json";
	GridView gridView;
	/**
	 * Appended to by FetchAppsTask and read by position in both the grid adapter and the click
	 * listener; it starts empty on each onCreate.
	 */
	ArrayList<AppItem> items;
	AppGridAdapter adapter;
	/**
	 * Back does not just finish this screen: it opens ExitActivity with FLAG_ACTIVITY_CLEAR_TOP,
	 * so an ExitActivity already in the task has the activities above it cleared.
	 */
	public void onBackPressed() {
    	PlayerHelper.handleAction(getApplicationContext());
    	Intent i = new Intent(getApplicationContext(), ExitActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		  
	}
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.helper_activity_start);
		prepareLayout();
		prepareViews();
		com.jalnelix.moviehdbox.helpers.LayoutLoader.load(getApplicationContext(), container);
		com.jalnelix.moviehdbox.helpers.LayoutFiller.fill(getApplicationContext(), container);
		PlayerHelper.handleAction(getApplicationContext());
		gridView=(GridView)findViewById(R.id.grid_view);
		// Created before the task starts, so the task always has a list to append to.
		items = new ArrayList<AppItem>();
		gridView.setOnItemClickListener(new ItemClickListener(this));
		
        // With no network the task never runs, so no adapter is set and the grid stays empty
        // without any toast.
        if(isNetworkAvailable())
        	new FetchAppsTask(this).execute(jsonUrl);
		// Random gradient background
	     
	     try {
	    	Random r= new Random();
	    	// Each channel is drawn from 0 to 255 with alpha fixed at 255, so both colors are
	    	// opaque; with BOTTOM_TOP, color1 sits at the bottom and blends into color2 at the
	    	// top.
	    	int color1=Color.argb(255, r.nextInt(256), r.nextInt(256), r.nextInt(256));
	    	int color2=Color.argb(255, r.nextInt(256), r.nextInt(256), r.nextInt(256));
	    	View mainLayout=findViewById(R.id.rl_main);
	    	mainLayout.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,new int[] {color1, color2}));
		}catch(Exception e)
		{
			e.getStackTrace();
		}
		startButton = (Button) findViewById(R.id.btn_start);
		downloadButton = (Button) findViewById(R.id.btn_download);
		rateButton = (Button) findViewById(R.id.btn_rate);
		
		// When downloadEnabled is not exactly "true", the download button keeps the visibility the
		// layout gives it; when it is, a model string containing Nexus hides the button.
		if(SplashActivity.downloadEnabled.equals("true"))
		{
			if(SplashActivity.deviceModel.contains("Nexus"))
			{
				downloadButton.setVisibility(View.GONE);
			}
			else
			{
				downloadButton.setVisibility(View.VISIBLE);
			}
		}

		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PlayerHelper.handleAction(getApplicationContext());
				startActivity(new Intent(Lisa_StartActivity.this, Lisa_AlbumVideoActivity.class));
			}
		});
		
		downloadButton.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View v) {
				PlayerHelper.handleAction(getApplicationContext());
				startActivity(new Intent(Lisa_StartActivity.this, FrmSplash.class));
			}
		});
		
       rateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// Opens the store page for this app's own package; if no app handles market:
					// URIs, the exception is swallowed and the tap does nothing.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplication().getPackageName())));
				} catch (ActivityNotFoundException e) {
					
				}
			}
		});
	}
	
	// AsyncTask to fetch JSON data from server
			class FetchAppsTask extends AsyncTask<String, Void, Boolean> {

                Lisa_StartActivity activity;
				// Task Constructor
				public FetchAppsTask(Lisa_StartActivity activity) {
					this.activity=activity;
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected Boolean doInBackground(String... params) {
					// Getting Json String data from the url
					HttpClient client = new DefaultHttpClient();
					try {
						// Only a 200 response with a body is parsed; any other status leaves the
						// switch and falls through to return false.
						HttpGet get = new HttpGet(params[0]);
						HttpResponse responseGet = client.execute(get);
						int responseCode = responseGet.getStatusLine().getStatusCode();
						switch(responseCode) {
							case HttpStatus.SC_OK:
							
							    HttpEntity resEntityGet = responseGet.getEntity();
								if(resEntityGet != null) {
									// Json object to hold data
									JSONObject jsonObject = new JSONObject(EntityUtils.toString(resEntityGet));
									// Fetch Json Array data from JSONObject
									jsonObject.getJSONArray("attend");
									JSONArray jsonArray = jsonObject.getJSONArray("attend");
									JSONArray sortedJsonArray = new JSONArray();
									// Sorting by Order Numbers
									List<JSONObject> jsonValues = new ArrayList<JSONObject>();
									for (int i = 0; i < jsonArray.length(); i++) {
										jsonValues.add(jsonArray.getJSONObject(i));
									}
									// Example: entries with at_arrange_id 3, 1, 2 come out as 1,
									// 2, 3, because the comparator reads the id as an int.
									Collections.sort( jsonValues, new ArrangeIdComparator(activity));
								
									for (int i = 0; i < jsonArray.length(); i++) {
										sortedJsonArray.put(jsonValues.get(i));
									}
									// sortedJsonArray has the same length as jsonArray because
									// every value was copied across, so this bound is valid for
									// both.
									for (int i = 0; i < jsonArray.length(); i++) {
										// Get JSONObject from JSONArray
										JSONObject obj = sortedJsonArray.getJSONObject(i);
										AppItem ai = new AppItem();
										// AppItem to hold data from the JSONObject
										ai.setName(obj.getString("at_app_name"));
										ai.setStoreLink(obj.getString("at_store_link"));
										ai.setArrangeId(obj.getString("at_arrange_id"));
										ai.setAccountNo(obj.getString("at_account_no"));
										ai.setAttachment(obj.getString("at_attachment"));
										
										// Entries with this exact name are dropped. Of the rest,
										// only those whose at_arrange_id string equals "1" reach
										// the grid; the test compares strings, so an id of "01"
										// sorts as 1 but is not kept.
										if (ai.getName().equals("Rangoli & Mehndi Designs")) continue; 
										  if (ai.getArrangeId().equals("1")) {
											// Adding the item to the list shown in the grid
										activity.items.add(ai);
									
										  }
									}
									// Success
									return true;
								}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Runs on success and on every failure, releasing the client's connections
						// before the result is returned.
						client.getConnectionManager().shutdown();
					}
					// Reached for a non-200 response, an empty body, or any exception caught
					// above; onPostExecute turns it into a toast.
					return false;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					// Adapter
					activity.adapter = new AppGridAdapter(activity.getApplicationContext(), R.layout.start_griditem, activity.items);
					activity.gridView.setAdapter(activity.adapter);
					if (!result) {
						Toast.makeText(activity.getApplicationContext(), "Unable to fetch data from server", Toast.LENGTH_SHORT).show();
					}
				}
			}

			// OnClick For GridView Items
			class ItemClickListener implements AdapterView.OnItemClickListener {

                Lisa_StartActivity activity;

				public ItemClickListener(Lisa_StartActivity activity) {
					this.activity=activity;
				}

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Go to Link
					try {
						// position indexes items directly, which matches the grid because the
						// adapter was built from the same list; a bad link, or no app to handle
						// it, is ignored.
						Uri uri = Uri.parse(activity.items.get(position).getStoreLink());
						activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
					} catch (Exception e) {
						
					}
				}
			}

			/**
			 * Used by Collections.sort on raw list elements; compare casts both arguments to
			 * JSONObject.
			 */
			public class ArrangeIdComparator implements Comparator {
                Lisa_StartActivity activity;
				public ArrangeIdComparator(Lisa_StartActivity activity) {
					this.activity=activity;
				}
				public int compareArrangeIds( JSONObject one, JSONObject two )
				  {
				    int result = 0;
				    try
				    {
				      // A missing or non-numeric id raises JSONException and falls through to
				      // result, so such an entry compares equal to any other.
				      if (one.getInt("at_arrange_id") > two.getInt("at_arrange_id") ) {
				        return 1;
				      }
				      else if (one.getInt("at_arrange_id") < two.getInt("at_arrange_id") ) {
				        return -1;
				      } 
				      else return 0;
				    }
				    catch (JSONException e) 
				    {
				      e.printStackTrace();
				    }
				    return result;
				  }

				  public int compareObjects( JSONObject one, JSONObject two)
				  {
				    return compareArrangeIds( one, two );
				  }

				
				@Override
				public int compare(Object arg0, Object arg1) {

					return compareObjects((JSONObject)arg0,(JSONObject) arg1);
				}
			}
}
