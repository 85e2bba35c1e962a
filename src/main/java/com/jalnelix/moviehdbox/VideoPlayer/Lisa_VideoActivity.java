/*
 * Shows a full-screen grid of the device's videos whose path contains the title stored in
 * AppConfig.selectedTitle, and opens the player for the one tapped. onCreate sets up the window,
 * runs the app helpers, builds a three-row popup menu and starts VideoLoadTask. That task queries
 * MediaStore off the UI thread, sizes three parallel arrays indexed by grid position, and fills
 * the thumbnail and path arrays. When the task finishes, ThumbnailAdapter reads those arrays to
 * draw each cell. A tap passes the cell's path and index to Lisa_VideoViewActivity and also stores
 * both in AppConfig.
 */
package com.jalnelix.moviehdbox.VideoPlayer;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnelix.moviehdbox.R;
import com.jalnelix.moviehdbox.helpers.BaseActivity;
import com.jalnelix.moviehdbox.helpers.PlayerHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings value passed to the helpers in onCreate is not declared here, so it comes from
 * BaseActivity. The back key is handled by onBackPressed, which brings up the album list.
 */
public class Lisa_VideoActivity extends BaseActivity
{
	/**
	 * Row count of the MediaStore query. If the query throws before this is set, it stays 0 and
	 * the grid shows no cells.
	 */
	private int videoCount; // the number of matching videos
	/**
	 * Indexed like videoPaths: entry i is the mini thumbnail of cursor row i, or null when
	 * MediaStore returned none.
	 */
	private Bitmap[] thumbnails; // to hold our video thumbnails
	/**
	 * Sized together with the other arrays in doInBackground, one flag per cursor row.
	 */
	private boolean[] thumbnailLoaded; // one flag per video
	/**
	 * Full paths from the DATA column, newest first. A tap sends videoPaths[i] to the player, and
	 * the cell label shows only its last path segment.
	 */
	private String[] videoPaths; // the file paths
	
	/**
	 * Looked up in onCreate before the task starts, so onPostExecute can install the adapter on
	 * it.
	 */
	GridView gridView;
	private ThumbnailAdapter adapter;
	/**
	 * Kept as a field so onDestroy can reach the task's progress dialog.
	 */
	private VideoLoadTask videoLoadTask;
	
	/**
	 * Built once in onCreate from menuItems and shown below menuView on each tap.
	 */
	PopupWindow popupWindow;
	/**
	 * Each entry has the form "label::id". MenuAdapter shows the part before the :: and tags the
	 * row with the part after it.
	 */
	String[] menuItems;
	/**
	 * Anchor view from the layout; the popup drops down beneath it.
	 */
	View menuView;
	/**
	 * Activity reference that the task's onPreExecute uses to show its dialog, so it must be
	 * assigned before execute() is called.
	 */
	private Context context;
	/**
	 * Order matters here. requestWindowFeature must run before setContentView. context must be set
	 * before the task executes, because execute() calls onPreExecute at once on this thread and
	 * that shows a dialog on context.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Hides the status bar. The title bar is removed by the next call, which has to come
		// before setContentView.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.lisa_videoactivity);
		initScreen();
		
		com.jalnelix.moviehdbox.helpers.InitHelper.init(getApplicationContext(), settings);
		com.jalnelix.moviehdbox.helpers.SetupHelper.setup(getApplicationContext(), settings);
		com.jalnelix.moviehdbox.helpers.PlayerHelper.update(getApplicationContext());
		
		// The labels carry their row id after "::". For "Rate Us::2", the popup shows "Rate Us"
		// and tags the row with "2". The click listener picks the action by row position, not by
		// this id.
		List<String> items = new ArrayList<String>();
		items.add("Tell Your Friends"+"::1");
		items.add("Rate Us"    +"::2");
		items.add("More Apps"    +"::3");
		// Copied into the field before createMenuPopup runs, because that method hands menuItems
		// to the adapter.
		menuItems = new String[items.size()];
		items.toArray(menuItems);
		popupWindow = createMenuPopup();
		menuView=findViewById(R.id.view1);
		// Every tap on the anchor opens the same popup instance again below it.
		menuView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.showAsDropDown(view);
			}
		});
		
		
		context = this;
		// A failure while finding the grid or starting the task is only printed. The grid then
		// stays without an adapter and shows nothing.
		try
		{
			gridView = (GridView) findViewById(R.id.mainlistgridview);
			videoLoadTask = new VideoLoadTask();
			// Runs the load once for each onCreate, so a recreated activity queries MediaStore
			// again.
			videoLoadTask.execute();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	 }
/**
 * Wraps the encoded labels in a MenuAdapter, which splits each one on "::" when it draws the row.
 */
private ArrayAdapter<String> createAdapter(String[] stringArray) {
		return new MenuAdapter(this, android.R.layout.simple_list_item_1, stringArray);
	}
	
	
	/**
	 * Builds the dropdown list. menuItems must already be filled, because the adapter takes the
	 * array here.
	 */
	public PopupWindow createMenuPopup() {
		PopupWindow popupWindow = new PopupWindow(this);
		ListView listView = new ListView(this);
		listView.setAdapter(createAdapter(menuItems));
		listView.setOnItemClickListener(new MenuItemClickListener());
		// Being focusable lets the popup take key focus, so the back key closes the popup instead
		// of reaching the activity.
		popupWindow.setFocusable(true);
		// The width is 250 pixels, not dp, so the menu takes up less of the screen on denser
		// displays.
		popupWindow.setWidth(250);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(listView);
			
		return popupWindow;

	}
	/**
	 * Replaces the default back action. It refreshes the player helper, then starts the album list
	 * with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above that list when it is
	 * already in the task. Finally it finishes this screen itself.
	 */
	@Override
	public void onBackPressed(){
		PlayerHelper.update(getApplicationContext());
		try{
		Intent in=new Intent(getApplicationContext(),Lisa_AlbumVideoActivity.class);
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
		finish();
		}catch(Exception e){e.printStackTrace();}
	}
	/**
	 * Loads the matching videos off the UI thread. onPreExecute and onPostExecute run on the UI
	 * thread around doInBackground. AsyncTask makes the fields written in doInBackground visible
	 * to onPostExecute.
	 */
	private class VideoLoadTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Set in onPreExecute, which runs inside execute() in onCreate, so it is assigned before
		 * the activity can be destroyed.
		 */
		private ProgressDialog progressDialog;

		/**
		 * before execute
		 */
		@Override
		protected void onPreExecute() {
			// The last argument true makes the dialog indeterminate. It stays open until
			// onPostExecute or onDestroy dismisses it.
			progressDialog = ProgressDialog.show(context, "Loding Video", "Please wait...",true);
			super.onPreExecute();
		}

		/**
		 * in background
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// Any exception is printed and the task still completes. If it came before videoCount
			// was set, the count stays 0 and the grid is empty.
			try {
				// columns to query: file path and id
				String[] proj = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
				// The LIKE pattern is "%" + title + "%", so any path containing the title matches.
				// For a title "Trips", both "/sdcard/Trips/a.mp4" and "/sdcard/OldTrips/b.mp4"
				// match. A % or _ inside the title acts as a wildcard, and a null title becomes
				// the text "null". Rows are sorted by DATE_TAKEN, newest first, as in the player,
				// which reads its rows by this grid's index.
				Cursor videoCursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Video.Media.DATA + " like?",new String[] {"%"+AppConfig.selectedTitle+"%"}, MediaStore.Video.Media.DATE_TAKEN + " DESC");
				// _ID is the key that MediaStore uses for the thumbnail lookup inside the loop.
				int idColumnIndex = videoCursor.getColumnIndex(MediaStore.Video.Media._ID);
				videoCount = videoCursor.getCount(); // find out how many videos we have
				thumbnails = new Bitmap[videoCount]; // create an array to store the video thumbnails
				videoPaths = new String[videoCount]; // create an array to store the video file paths
				// All three arrays have the same length, one slot per cursor row, so index i means
				// the same video in each of them.
				thumbnailLoaded = new boolean[videoCount]; // create an array of per-video flags

				// this will loop through all the videos
				// and add them to the thumbnails array
				for (int i = 0; i < videoCount; i++) {
					// Positions follow the DATE_TAKEN DESC order, so index 0 holds the newest
					// video.
					videoCursor.moveToPosition(i);
					int id = videoCursor.getInt(idColumnIndex);

					int dataColumnIndex = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
					// getThumbnail can block while the mini thumbnail is produced, which is
					// acceptable on this background thread. A null result leaves that cell's image
					// empty.
					thumbnails[i] = MediaStore.Video.Thumbnails.getThumbnail(getApplicationContext().getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, null);
					// same for the file paths
					videoPaths[i] = videoCursor.getString(dataColumnIndex);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The task returns no result. Its output reaches the adapter through the activity's
			// fields.
			return null;
		}

		/**
		 * on post execute
		 */
		@Override
		protected void onPostExecute(Void result) {
			// Dismissed first, so the dialog closes even if building the adapter throws.
			progressDialog.dismiss();
			try {
				// The adapter is created only now, after doInBackground has sized the arrays it
				// reads.
				adapter = new ThumbnailAdapter();
				gridView.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Each grid cell holds a Lisa_SquareImageView and a file name label. Cell i draws
	 * thumbnails[i] and the name taken from videoPaths[i].
	 */
	public class ThumbnailAdapter extends BaseAdapter
	{
		private LayoutInflater inflater;

		public ThumbnailAdapter ()
		{
			// store a reference to our LayoutInflater - we use this to construct new Views each time they are needed
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() 
		{
			// Equals videoCount, which is 0 when loading failed before the count was read.
			return videoCount;
		}


		public Object getItem(int position) 
		{
			// The item is just its position, boxed. The cells read the activity's arrays directly.
			return position;
		}


		public long getItemId(int position) 
		{
			return position;
		}

		/**
		 * Stored as the cell's tag, so a recycled cell skips findViewById.
		 */
		class ThumbnailHolder
		{
			Lisa_SquareImageView thumbnailView;
			TextView fileNameView;
			int position;
		}

	
		/**
		 * A new cell is inflated and tagged with its holder, then falls through to the shared
		 * binding after the if-block. Only when inflation or the lookups throw does a catch branch
		 * bind the cell itself and return early. For position 3, the thumbnail's id becomes 3 and
		 * the cell shows thumbnails[3] and the name from videoPaths[3]. A tap then reads id 3 back
		 * to open that video.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			if(convertView == null) 
			{
				ThumbnailHolder tHolder = null;
				try {
					tHolder = new ThumbnailHolder();
					try {
						// Inflated with a null parent, so the grid does not apply layout params
						// from the cell layout's root.
						convertView=inflater.inflate(R.layout.lisa_iconvideoactivity,null);
						tHolder.thumbnailView =(Lisa_SquareImageView)convertView.findViewById(R.id.picture);
						tHolder.fileNameView=(TextView)convertView.findViewById(R.id.filename);
						// The tag must be set before the fall-through, because the binding below
						// reads the holder back from it.
						convertView.setTag(tHolder);
					}catch (NumberFormatException e) {
						// Each inner catch repeats the shared binding and tap listener, then
						// returns the cell at once.
						e.printStackTrace();	
						tHolder.fileNameView.setId(position);
						tHolder.thumbnailView.setId(position);
						tHolder.thumbnailView.setImageBitmap(thumbnails[position]);
						Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "euphemia.ttf");
						tHolder.fileNameView.setTypeface(myTypeface);
						tHolder.fileNameView.setText(new File(videoPaths[position]).getName());

						tHolder.position = position;
						tHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								try {
									int id = v.getId();
									Intent playIntent = new Intent(Lisa_VideoActivity.this, Lisa_VideoViewActivity.class);
									playIntent.putExtra("videofilename", videoPaths[id]);						
									AppConfig.lastPlayedPath=videoPaths[id];
									AppConfig.lastPlayedPosition=id;
									playIntent.putExtra("songpostion", id);
									startActivity(playIntent);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}catch (NoSuchMethodError e) {
								e.printStackTrace();
								}catch (IllegalArgumentException e) {
								e.printStackTrace();
								}catch (NullPointerException e) {
								e.printStackTrace();
								}catch (Exception e) {e.printStackTrace();
								}

							}
						});
						return convertView;
					}catch (NoSuchMethodError e) {
						e.printStackTrace();	
						tHolder.fileNameView.setId(position);
						tHolder.thumbnailView.setId(position);
						tHolder.thumbnailView.setImageBitmap(thumbnails[position]);
						Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "euphemia.ttf");
						tHolder.fileNameView.setTypeface(myTypeface);
						tHolder.fileNameView.setText(new File(videoPaths[position]).getName());

						tHolder.position = position;
						tHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								try {
									int id = v.getId();
									Intent playIntent = new Intent(Lisa_VideoActivity.this, Lisa_VideoViewActivity.class);
									playIntent.putExtra("videofilename", videoPaths[id]);						
									AppConfig.lastPlayedPath=videoPaths[id];
									AppConfig.lastPlayedPosition=id;
									playIntent.putExtra("songpostion", id);
									startActivity(playIntent);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}catch (NoSuchMethodError e) {
								e.printStackTrace();
								}catch (IllegalArgumentException e) {
								e.printStackTrace();
								}catch (NullPointerException e) {
								e.printStackTrace();
								}catch (Exception e) {e.printStackTrace();
								}

							}
						});
						return convertView;
					}catch (IllegalArgumentException e) {
						e.printStackTrace();	
						tHolder.fileNameView.setId(position);
						tHolder.thumbnailView.setId(position);
						tHolder.thumbnailView.setImageBitmap(thumbnails[position]);
						Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "euphemia.ttf");
						tHolder.fileNameView.setTypeface(myTypeface);
						tHolder.fileNameView.setText(new File(videoPaths[position]).getName());

						tHolder.position = position;
						tHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								try {
									int id = v.getId();
									Intent playIntent = new Intent(Lisa_VideoActivity.this, Lisa_VideoViewActivity.class);
									playIntent.putExtra("videofilename", videoPaths[id]);						
									AppConfig.lastPlayedPath=videoPaths[id];
									AppConfig.lastPlayedPosition=id;
									playIntent.putExtra("songpostion", id);
									startActivity(playIntent);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}catch (NoSuchMethodError e) {
								e.printStackTrace();
								}catch (IllegalArgumentException e) {
								e.printStackTrace();
								}catch (NullPointerException e) {
								e.printStackTrace();
								}catch (Exception e) {e.printStackTrace();
								}

							}
						});
						return convertView;
					}catch (NullPointerException e) {
						e.printStackTrace();	
						tHolder.fileNameView.setId(position);
						tHolder.thumbnailView.setId(position);
						tHolder.thumbnailView.setImageBitmap(thumbnails[position]);
						Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "euphemia.ttf");
						tHolder.fileNameView.setTypeface(myTypeface);
						tHolder.fileNameView.setText(new File(videoPaths[position]).getName());

						tHolder.position = position;
						tHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								try {
									int id = v.getId();
									Intent playIntent = new Intent(Lisa_VideoActivity.this, Lisa_VideoViewActivity.class);
									playIntent.putExtra("videofilename", videoPaths[id]);						
									AppConfig.lastPlayedPath=videoPaths[id];
									AppConfig.lastPlayedPosition=id;
									playIntent.putExtra("songpostion", id);
									startActivity(playIntent);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}catch (NoSuchMethodError e) {
								e.printStackTrace();
								}catch (IllegalArgumentException e) {
								e.printStackTrace();
								}catch (NullPointerException e) {
								e.printStackTrace();
								}catch (Exception e) {e.printStackTrace();
								}

							}
						});
						return convertView;
					}
					catch (Exception e) {
						e.printStackTrace();	
						tHolder.fileNameView.setId(position);
						tHolder.thumbnailView.setId(position);
						tHolder.thumbnailView.setImageBitmap(thumbnails[position]);
						Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "euphemia.ttf");
						tHolder.fileNameView.setTypeface(myTypeface);
						tHolder.fileNameView.setText(new File(videoPaths[position]).getName());

						tHolder.position = position;
						tHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								try {
									int id = v.getId();
									Intent playIntent = new Intent(Lisa_VideoActivity.this, Lisa_VideoViewActivity.class);
									playIntent.putExtra("videofilename", videoPaths[id]);						
									AppConfig.lastPlayedPath=videoPaths[id];
									AppConfig.lastPlayedPosition=id;
									playIntent.putExtra("songpostion", id);
									startActivity(playIntent);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}catch (NoSuchMethodError e) {
								e.printStackTrace();
								}catch (IllegalArgumentException e) {
								e.printStackTrace();
								}catch (NullPointerException e) {
								e.printStackTrace();
								}catch (Exception e) {e.printStackTrace();
								}

							}
						});
						return convertView;
					}
				}catch (NumberFormatException e) {
					e.printStackTrace();	
					tHolder.fileNameView.setId(position);
					tHolder.thumbnailView.setId(position);
					tHolder.thumbnailView.setImageBitmap(thumbnails[position]);
					Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "euphemia.ttf");
					tHolder.fileNameView.setTypeface(myTypeface);
					tHolder.fileNameView.setText(new File(videoPaths[position]).getName());

					tHolder.position = position;
					tHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							try {
								int id = v.getId();
								Intent playIntent = new Intent(Lisa_VideoActivity.this, Lisa_VideoViewActivity.class);
								playIntent.putExtra("videofilename", videoPaths[id]);						
								AppConfig.lastPlayedPath=videoPaths[id];
								AppConfig.lastPlayedPosition=id;
								playIntent.putExtra("songpostion", id);
								startActivity(playIntent);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}catch (NoSuchMethodError e) {
							e.printStackTrace();
							}catch (IllegalArgumentException e) {
							e.printStackTrace();
							}catch (NullPointerException e) {
							e.printStackTrace();
							}catch (Exception e) {e.printStackTrace();
							}

						}
					});
					return convertView;
				}catch (NoSuchMethodError e) {
					e.printStackTrace();	
					tHolder.fileNameView.setId(position);
					tHolder.thumbnailView.setId(position);
					tHolder.thumbnailView.setImageBitmap(thumbnails[position]);
					Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "euphemia.ttf");
					tHolder.fileNameView.setTypeface(myTypeface);
					tHolder.fileNameView.setText(new File(videoPaths[position]).getName());

					tHolder.position = position;
					tHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							try {
								int id = v.getId();
								Intent playIntent = new Intent(Lisa_VideoActivity.this, Lisa_VideoViewActivity.class);
								playIntent.putExtra("videofilename", videoPaths[id]);						
								AppConfig.lastPlayedPath=videoPaths[id];
								AppConfig.lastPlayedPosition=id;
								playIntent.putExtra("songpostion", id);
								startActivity(playIntent);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}catch (NoSuchMethodError e) {
							e.printStackTrace();
							}catch (IllegalArgumentException e) {
							e.printStackTrace();
							}catch (NullPointerException e) {
							e.printStackTrace();
							}catch (Exception e) {e.printStackTrace();
							}

						}
					});
					return convertView;
				}catch (IllegalArgumentException e) {
					e.printStackTrace();	
					tHolder.fileNameView.setId(position);
					tHolder.thumbnailView.setId(position);
					tHolder.thumbnailView.setImageBitmap(thumbnails[position]);
					Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "euphemia.ttf");
					tHolder.fileNameView.setTypeface(myTypeface);
					tHolder.fileNameView.setText(new File(videoPaths[position]).getName());

					tHolder.position = position;
					tHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							try {
								int id = v.getId();
								Intent playIntent = new Intent(Lisa_VideoActivity.this, Lisa_VideoViewActivity.class);
								playIntent.putExtra("videofilename", videoPaths[id]);						
								AppConfig.lastPlayedPath=videoPaths[id];
								AppConfig.lastPlayedPosition=id;
								playIntent.putExtra("songpostion", id);
								startActivity(playIntent);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}catch (NoSuchMethodError e) {
							e.printStackTrace();
							}catch (IllegalArgumentException e) {
							e.printStackTrace();
							}catch (NullPointerException e) {
							e.printStackTrace();
							}catch (Exception e) {e.printStackTrace();
							}

						}
					});
					return convertView;
				}catch (NullPointerException e) {
					e.printStackTrace();	
					tHolder.fileNameView.setId(position);
					tHolder.thumbnailView.setId(position);
					tHolder.thumbnailView.setImageBitmap(thumbnails[position]);
					Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "euphemia.ttf");
					tHolder.fileNameView.setTypeface(myTypeface);
					tHolder.fileNameView.setText(new File(videoPaths[position]).getName());

					tHolder.position = position;
					tHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							try {
								int id = v.getId();
								Intent playIntent = new Intent(Lisa_VideoActivity.this, Lisa_VideoViewActivity.class);
								playIntent.putExtra("videofilename", videoPaths[id]);						
								AppConfig.lastPlayedPath=videoPaths[id];
								AppConfig.lastPlayedPosition=id;
								playIntent.putExtra("songpostion", id);
								startActivity(playIntent);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}catch (NoSuchMethodError e) {
							e.printStackTrace();
							}catch (IllegalArgumentException e) {
							e.printStackTrace();
							}catch (NullPointerException e) {
							e.printStackTrace();
							}catch (Exception e) {e.printStackTrace();
							}

						}
					});
					return convertView;
				}
				catch (Exception e) {
					e.printStackTrace();	
					tHolder.fileNameView.setId(position);
					tHolder.thumbnailView.setId(position);
					tHolder.thumbnailView.setImageBitmap(thumbnails[position]);
					Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "euphemia.ttf");
					tHolder.fileNameView.setTypeface(myTypeface);
					tHolder.fileNameView.setText(new File(videoPaths[position]).getName());

					tHolder.position = position;
					tHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							try {
								int id = v.getId();
								Intent playIntent = new Intent(Lisa_VideoActivity.this, Lisa_VideoViewActivity.class);
								playIntent.putExtra("videofilename", videoPaths[id]);						
								AppConfig.lastPlayedPath=videoPaths[id];
								AppConfig.lastPlayedPosition=id;
								playIntent.putExtra("songpostion", id);
								startActivity(playIntent);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}catch (NoSuchMethodError e) {
							e.printStackTrace();
							}catch (IllegalArgumentException e) {
							e.printStackTrace();
							}catch (NullPointerException e) {
							e.printStackTrace();
							}catch (Exception e) {e.printStackTrace();
							}

						}
					});
					return convertView;
				}
			} 

			// bind the (new or recycled) view to this position
			ThumbnailHolder holder = (ThumbnailHolder) convertView.getTag();
			// Binding errors are printed and skipped, so the tap listener below is still attached.
			try {
			// Both ids are set to the position so the click handler can read the grid index back
			// from the view. This replaces the layout ids, which are no longer needed because the
			// holder caches the views.
			holder.fileNameView.setId(position);
			holder.thumbnailView.setId(position);
			holder.thumbnailView.setImageBitmap(thumbnails[position]);
			// The font is loaded from the asset "euphemia.ttf" again on every bind.
			Typeface myTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "euphemia.ttf");
			holder.fileNameView.setTypeface(myTypeface);
			// Only the file name is shown. For "/sdcard/Trips/a.mp4", the label reads "a.mp4".
			holder.fileNameView.setText(new File(videoPaths[position]).getName());
			holder.position = position;
			}catch (NumberFormatException e) {
			e.printStackTrace();
			}catch (NoSuchMethodError e) {
			e.printStackTrace();
			}catch (IllegalArgumentException e) {
			e.printStackTrace();
			}catch (NullPointerException e) {
			e.printStackTrace();
			}
			catch (Exception e) {
			e.printStackTrace();
			}
			
			
			// A new listener is set on each bind. It takes the index from v.getId(), not from the
			// captured position.
			holder.thumbnailView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						int id = v.getId();
						Intent playIntent = new Intent(Lisa_VideoActivity.this, Lisa_VideoViewActivity.class);
						// The path and index go into the intent under the keys "videofilename" and
						// "songpostion". They are also kept in AppConfig as the last played path
						// and position.
						playIntent.putExtra("videofilename", videoPaths[id]);						
						AppConfig.lastPlayedPath=videoPaths[id];
						AppConfig.lastPlayedPosition=id;
						playIntent.putExtra("songpostion", id);
						startActivity(playIntent);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}catch (NoSuchMethodError e) {
					e.printStackTrace();
					}catch (IllegalArgumentException e) {
					e.printStackTrace();
					}catch (NullPointerException e) {
					e.printStackTrace();
					}catch (Exception e) {e.printStackTrace();
					}

				}
			});
			return convertView;
		}
	}

	/**
	 * Draws each "label::id" entry as a white, padded TextView that shows the label and carries
	 * the id as its tag.
	 */
	class MenuAdapter extends ArrayAdapter<String> {

		MenuAdapter(Context context, int textViewResourceId, String[] objects) {
			super(context, textViewResourceId, objects);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Every entry must contain "::", or s[1] throws. All three entries built in onCreate
			// contain it.
			String item = getItem(position);
			String[] s=item.split("::");
			String itemName=s[0];
			String itemId=s[1];
			// A new TextView is built on every call; convertView is ignored.
			TextView textView = new TextView(Lisa_VideoActivity.this);
			textView.setText(itemName);
			textView.setTag(itemId);
			// The size 15 is in setTextSize's default unit, scaled pixels. The padding on the next
			// line is in plain pixels.
			textView.setTextSize(15);
			textView.setPadding(10, 10, 10, 10);
			textView.setTextColor(Color.WHITE);
			
			return textView;
		}
	}
	/**
	 * The popup menu's rows: 0 shares the text with the store link, 1 opens the store link, 2 the
	 * more-apps link.
	 */
	class MenuItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The popup is dismissed before launching anything, so it is already closed when the
			// user comes back.
			popupWindow.dismiss();
			try {
				if (position == 0) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					// The message is shareText directly followed by storeLink, with no separator
					// added here.
					shareIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.shareText + AppConfig.storeLink);
					startActivity(shareIntent);
				} else if (position == 1) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storeLink)));
				} else if (position == 2) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.moreAppsLink)));
				}
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext()," unable to find market app", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Adds nothing beyond the base class behaviour.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onDestroy() {
		// A load still running keeps its dialog open: close it with the screen. Its later dismiss
		// then does nothing.
		videoLoadTask.progressDialog.dismiss();
		super.onDestroy();
	}

}
