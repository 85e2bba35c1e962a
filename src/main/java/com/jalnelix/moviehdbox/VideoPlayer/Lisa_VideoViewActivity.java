/*
 * Full-screen player for one video from a MediaStore list, with controls to step through, delete,
 * resize and inspect videos in that list. onCreate builds the list popups, queries videos whose
 * path contains AppConfig.selectedTitle, opens AppConfig.lastPlayedPath and wires the buttons. The
 * cursor row at currentIndex is the shared pointer that next, previous, delete and properties read
 * and move. A self-reposting progress Runnable keeps the seek bar and elapsed time in step and,
 * with the static AppConfig.pausedByUser flag, decides whether stopped playback restarts. Static
 * AppConfig.lockState and AppConfig.controlsShown coordinate the lock, unlock and tap-to-toggle
 * handlers for the top and bottom bars.
 */
package com.jalnelix.moviehdbox.VideoPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Video;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnelix.moviehdbox.R;
import com.jalnelix.moviehdbox.helpers.PlayerHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * State lives in these fields and in static AppConfig fields, and the handlers created in onCreate
 * read and change both. The battery receiver registered in onCreate is unregistered in onDestroy.
 */
public class Lisa_VideoViewActivity extends Activity{
	Lisa_CustomVideoView videoView;
	ImageButton playPauseButton;
	ImageButton nextButton;
	ImageButton previousButton;
	ImageButton deleteButton;
	ImageButton volumeButton;
	ImageButton brightnessButton;
	ImageButton backButton;
	ImageButton zoomButton;
	ImageButton audioTrackButton;
	ImageButton propertiesButton;
	ImageButton lockButton;
	ImageButton unlockButton;
	AlertDialog volumeDialog;
	AlertDialog brightnessDialog;
	/**
	 * Index of the last chosen screen size, 0 for Orignal through 4 for 100%. This matches the
	 * item order of both the zoom dialog and screenSizeNames, and the zoom dialog pre-checks this
	 * row when it opens.
	 */
	int zoomMode=0;
	TextView startTimeView;
	TextView endTimeView;
	LayoutInflater layoutInflater;
	View dialogView;
	private AudioManager audioManager;
	/**
	 * Path of the first video opened, taken from AppConfig.lastPlayedPath rather than from the
	 * cursor row.
	 */
	String fileName;
	TextView batteryView,videoNameView;
	/**
	 * Row count of cursor. Next and previous use it to wrap: past the last row goes to 0, and
	 * before row 0 goes to videoCount-1.
	 */
	int videoCount;
	PopupWindow screenSizePopup,audioTrackPopup;
	/**
	 * Cursor row of the loaded video. It starts from the songpostion extra and is changed by next
	 * and previous. Delete and properties move the cursor back to it before reading the DATA
	 * column.
	 */
	int currentIndex;
	Cursor cursor;
	LinearLayout topControls,bottomControls;
	/**
	 * Entries have the form label::tag. The adapters show the part before :: and set the part
	 * after it as the row view's tag.
	 */
	String[] screenSizeNames;
	String[] audioTrackNames;
	SeekBar seekBar;
	/**
	 * Video size reported by the media player at the latest prepare; the properties dialog shows
	 * it as the resolution.
	 */
	int videoWidth,videoHeight;
	String videoPath = "Lisa_VideoViewActivity.java";
	public int uiState = -1;
	int lastPosition = -1;
	/**
	 * Shows the level extra of each ACTION_BATTERY_CHANGED broadcast, or 0 if the extra is absent,
	 * followed by a percent sign. That broadcast is sticky, so registering in onCreate delivers
	 * the current level at once.
	 */
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		  @Override
		  public void onReceive(Context arg0, Intent intent) {
		    batteryView.setText(String.valueOf(intent.getIntExtra("level", 0)) + "%");
		  }
	};
	/**
	 * Reposts itself every second while playing. After a user pause, pausedByUser is 1 and the chain
	 * stops on its next run. When playback stops for any other reason, the video restarts from 0.
	 */
	private Runnable progressUpdater = new Runnable() {
		public void run() {
			try {
				if (seekBar != null) {
					// Progress is in milliseconds, the same unit as the seek bar maximum that
					// onPrepared sets from getDuration, so the thumb position is proportional to
					// elapsed time.
					seekBar.setProgress(videoView.getCurrentPosition());
					startTimeView.setText(formatTime(videoView.getCurrentPosition(),true));
				}
				if (videoView.isPlaying()) {
					// Posting through the seek bar runs the next update on the UI thread one
					// second later, which keeps the chain going only while playback continues.
					seekBar.postDelayed(progressUpdater, 1000);
				} else {
					// playback ended without a user pause: restart from the beginning
					if (AppConfig.pausedByUser != 1) {
						// Seeking to 0 and starting again makes a finished video loop, and the
						// repost keeps the display updating through the new pass.
						videoView.seekTo(0);
						videoView.start();
						seekBar.postDelayed(progressUpdater, 1000);
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private int hideDelayMs = 5000, controlsDelayMs = 5000;
	public int selectedPosition = -1;
	private ArrayAdapter<String> createScreenSizeAdapter(String[] screenSizeNames2) {
		return new ScreenSizeAdapter(this,android.R.layout.simple_list_item_1, screenSizeNames2);
	}
	/**
	 * Formats a millisecond count as minutes:seconds with no hour field. For example, 125000 gives
	 * minutes 2 and seconds 5, which is "02:05" with padMinutes and "2:05" without. 3725000 gives
	 * "62:05".
	 */
	public static String formatTime(int millis, boolean padMinutes) {
		String text = "";
		int minutes = millis / 60000;
		// Removes the whole minutes before dividing, so seconds always falls in 0..59 for
		// non-negative input. Any leftover milliseconds are truncated.
		int seconds = (millis - minutes * 60 * 1000) / 1000;
		// Only minutes under 10 get the leading zero. Seconds are always padded to two digits by
		// the check below.
		if (padMinutes && minutes < 10)
			text = "0";
		text += minutes + ":";
		if (seconds < 10)
			text += "0";
		text += seconds;
		return text;
	}
	private ArrayAdapter<String> createAudioTrackAdapter(String[] audioTrackNames2) {
		return new AudioTrackAdapter(this,android.R.layout.simple_list_item_1, audioTrackNames2);
	}
	/**
	 * Sizes the video view from the display metrics. When AppConfig.selectedIndex is 1 the height
	 * is reduced by 500 pixels, so a 1080 by 1920 display gives 1080 by 1420. Any other value uses
	 * the full 1080 by 1920.
	 */
	public void applyVideoSize() {
		try {
			if (AppConfig.selectedIndex == 1) {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				videoView.setVideoSize(dm.widthPixels, dm.heightPixels - 500);
			} else {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				videoView.setVideoSize(dm.widthPixels, dm.heightPixels);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds a list popup over screenSizeNames that is 250 pixels wide and as tall as its rows.
	 * Focusable lets it receive key events such as back, and a row click runs
	 * ScreenSizeItemListener.
	 */
	public PopupWindow buildScreenSizePopup() {
		PopupWindow popup = new PopupWindow(this);
		ListView listView = new ListView(this);
		listView.setAdapter(createScreenSizeAdapter(screenSizeNames));
		listView.setOnItemClickListener(new ScreenSizeItemListener());
		popup.setFocusable(true);
		popup.setWidth(250);
		popup.setHeight(LayoutParams.WRAP_CONTENT);
		popup.setContentView(listView);
		return popup;
	}
	/**
	 * Same popup shape as the screen size popup, filled from audioTrackNames. A row click runs
	 * MuteItemClickListener.
	 */
	public PopupWindow buildAudioTrackPopup() {
		PopupWindow popup = new PopupWindow(this);
		ListView listView = new ListView(this);
		listView.setAdapter(createAudioTrackAdapter(audioTrackNames));
		listView.setOnItemClickListener(new MuteItemClickListener());
		popup.setFocusable(true);
		popup.setWidth(250);
		popup.setHeight(LayoutParams.WRAP_CONTENT);
		popup.setContentView(listView);
		return popup;
	}
	/**
	 * Keeps the full display width with a fixed height of 500 pixels. The 800 and 1500 variants
	 * below differ only in that height, and they back the 50%, 75% and 100% choices.
	 */
	public void setVideoHeight500() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		videoView.setVideoSize(dm.widthPixels, 500);
	}
	public void setVideoHeight800() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		videoView.setVideoSize(dm.widthPixels, 800);
	}
	public void setVideoHeight1500() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		videoView.setVideoSize(dm.widthPixels, 1500);
	}
	/**
	 * Calls PlayerHelper.release before the default back handling. It then finishes this activity
	 * and returns to Lisa_VideoActivity.
	 */
	@Override
	public void onBackPressed() {
		PlayerHelper.release(getApplicationContext());
		super.onBackPressed();
		try {
			finish();
			Intent i = new Intent(getApplicationContext(),Lisa_VideoActivity.class);
			// CLEAR_TOP removes any activities above an existing Lisa_VideoActivity in the task,
			// so the list screen comes back instead of stacking a second copy.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate. The receiver must be unregistered
		// before the activity goes away.
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}
	/**
	 * Carries the path of the video to load. Its title is set to a file path before each
	 * setVideoPath call.
	 */
	private VideoItem videoSource = new VideoItem();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView. Calling it after content is added
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.lisa_videoviewactivity);
		PlayerHelper.release(getApplicationContext());
		
		// Each entry's number after :: becomes its row tag, and the row position 0..4 is what the
		// click listener acts on.
		List<String> screensize = new ArrayList<String>();
		screensize.add("Orignal::1");
		screensize.add("25%::2");
		screensize.add("50%::3");
		screensize.add("75%::4");
		screensize.add("100%::5");
		screenSizeNames = new String[screensize.size()];
		screensize.toArray(screenSizeNames);
		// The popup is built after the array is filled, because the adapter takes the array when
		// it is constructed.
		screenSizePopup = buildScreenSizePopup();
		
		List<String> audiotrack = new ArrayList<String>();
		audiotrack.add("Audio track #1 -English::1");
		audiotrack.add("Disable::2");
		audioTrackNames = new String[audiotrack.size()];
		audiotrack.toArray(audioTrackNames);
		audioTrackPopup = buildAudioTrackPopup();
		
		try {
			bottomControls = (LinearLayout) findViewById(R.id.linearlayoutbottm);
			topControls = (LinearLayout) findViewById(R.id.linearlayouttop);
			// Clicks on the bars themselves only force them visible; hiding goes through the video
			// touch listener and the lock button.
			bottomControls.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					bottomControls.setVisibility(View.VISIBLE);
				}
			});
			topControls.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topControls.setVisibility(View.VISIBLE);
				}
			});
			Bundle extras = getIntent().getExtras();
			// songpostion is a row index into the same query order used below. If the intent has
			// no extras, getExtras returns null and the NullPointerException skips the rest of
			// this block.
			currentIndex = extras.getInt("songpostion");
			String[]projection = {Video.Media._ID,Video.Media.DATA,Video.Media.DISPLAY_NAME,Video.Media.SIZE,Video.Media.DURATION,Video.Media.DATE_ADDED};
			// managedQuery ties the cursor to this activity's lifecycle. Rows match any DATA path
			// containing selectedTitle and are sorted by DATE_TAKEN, newest first, in the same
			// order as the video grid whose index "songpostion" is.
			cursor = managedQuery(Video.Media.EXTERNAL_CONTENT_URI,projection, Video.Media.DATA+ " like?",new String[] {"%"+AppConfig.selectedTitle+"%"}, Video.Media.DATE_TAKEN+ " DESC");
			// With no matching rows videoCount is 0. In that case the moveToPosition calls fail
			// and later getString calls throw, which the handlers' catch blocks absorb.
			videoCount = cursor.getCount();
			cursor.moveToPosition(currentIndex);
			fileName = AppConfig.lastPlayedPath;
			videoSource.setTitle(fileName);
			seekBar = (SeekBar) findViewById(R.id.seekBar1);
			videoNameView = (TextView) findViewById(R.id.songname);
			zoomButton = (ImageButton) findViewById(R.id.btnzoominout);
			// Only the last path segment is shown as the title, drawn in the bundled euphemia.ttf
			// typeface.
			File text = new File(fileName);
			videoNameView.setTypeface(Typeface.createFromAsset( getAssets(),"euphemia.ttf"));
			videoNameView.setText(text.getName());
			unlockButton = (ImageButton) findViewById(R.id.unsreecnlock);
			videoView = (Lisa_CustomVideoView) findViewById(R.id.video_view);
			// Sizes the view before any video is loaded, using the current
			// AppConfig.selectedIndex.
			applyVideoSize();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		playPauseButton = (ImageButton) findViewById(R.id.playpause);
		// Toggles on the view's current playing state and swaps the button image to show the
		// action the next tap will take.
		playPauseButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					if (videoView.isPlaying()) {
						if (videoView != null) {
							// pausedByUser 1 marks a user pause, so the progress updater stops rather
							// than restarting playback.
							AppConfig.pausedByUser = 1;
							videoView.pause();
							seekBar.postDelayed(progressUpdater, 1000);
							playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play));
						}
					} else {
						if (videoView != null) {
							// Cleared before start so the progress updater keeps reposting, and
							// restarts the video from 0 if it stops on its own.
							AppConfig.pausedByUser = 0;
							videoView.start();
							seekBar.postDelayed(progressUpdater, 1000);
							playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		nextButton = (ImageButton) findViewById(R.id.btnnext);
		// Advances one row, or wraps to row 0 from the last row. With videoCount 5 and
		// currentIndex 3, it loads row 4. From row 4 it loads row 0.
		nextButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					if (currentIndex < videoCount-1) {
						// Reads DATA, the file path, from the new row and shows its file name
						// before loading it.
						int dataColumnIndex1 = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
						cursor.moveToPosition(currentIndex+1);
						String videoPath = cursor.getString(dataColumnIndex1);
						videoSource.setTitle(videoPath);
						videoNameView.setText(new File(videoPath).getName());
						// The prepared listener is replaced before setVideoPath so the new prepare
						// is handled by it. It starts playback, stores the new size, reapplies the
						// size and resets the seek bar maximum and end time to the new duration.
						videoView.setOnPreparedListener(new OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								if (videoView.isPlaying()) {
									videoView.pause();
								} else {
									videoView.start();
									AppConfig.pausedByUser = 0;
									playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
								}
								videoWidth = mp.getVideoWidth();
								videoHeight = mp.getVideoHeight();
								applyVideoSize();
								seekBar.setMax(videoView.getDuration());
								endTimeView.setText(formatTime(videoView.getDuration(),true));
								seekBar.postDelayed(progressUpdater, 1000);
							}
						});
						videoView.setVideoPath(videoSource.getTitle());
						// currentIndex moves only after setVideoPath returns. An exception above
						// leaves it, but not the cursor, on the old row.
						currentIndex = currentIndex+1;
					} else {
						int dataColumnIndex1 = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
						// Wraps from the last row to the first and loads it with the same prepare
						// handling as the branch above.
						cursor.moveToPosition(0);
						String videoPath = cursor.getString(dataColumnIndex1);
						videoSource.setTitle(videoPath);
						videoNameView.setText(new File(videoPath).getName());
						videoView.setOnPreparedListener(new OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								if (videoView.isPlaying()) {
									videoView.pause();
								} else {
									videoView.start();
									AppConfig.pausedByUser = 0;
									playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
								}
								videoWidth = mp.getVideoWidth();
								videoHeight = mp.getVideoHeight();
								applyVideoSize();
								seekBar.setMax(videoView.getDuration());
								endTimeView.setText(formatTime(videoView.getDuration(),true));
								seekBar.postDelayed(progressUpdater, 1000);
							}
						});
						videoView.setVideoPath(videoSource.getTitle());
						// Reset to 0 to match the row just loaded.
						currentIndex = 0;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		previousButton = (ImageButton) findViewById(R.id.btnprevise);
		// Steps back one row, or wraps to the last row from row 0. With videoCount 5 and
		// currentIndex 0, it loads row 4.
		previousButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					if (currentIndex > 0) {
						int dataColumnIndex1 = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
						// The cursor moves first because getString reads whichever row the cursor
						// is on.
						cursor.moveToPosition(currentIndex - 1);
						String videoPath = cursor.getString(dataColumnIndex1);
						videoSource.setTitle(videoPath);
						videoNameView.setText(new File(videoPath).getName());
						videoView.setOnPreparedListener(new OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								if (videoView.isPlaying()) {
									videoView.pause();
								} else {
									videoView.start();
									AppConfig.pausedByUser = 0;
									playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
								}
								videoWidth = mp.getVideoWidth();
								videoHeight = mp.getVideoHeight();
								applyVideoSize();
								seekBar.setMax(videoView.getDuration());
								endTimeView.setText(formatTime(videoView.getDuration(),true));
								seekBar.postDelayed(progressUpdater, 1000);
							}
						});
						videoView.setVideoPath(videoSource.getTitle());
						currentIndex = currentIndex - 1;
					} else {
						int dataColumnIndex1 = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
						// Wrap target is videoCount-1, the last row of the query.
						cursor.moveToPosition(videoCount-1);
						String videoPath = cursor.getString(dataColumnIndex1);
						videoSource.setTitle(videoPath);
						videoNameView.setText(new File(videoPath).getName());
						videoView.setOnPreparedListener(new OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								if (videoView.isPlaying()) {
									videoView.pause();
								} else {
									videoView.start();
									AppConfig.pausedByUser = 0;
									playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.pause));
								}
								videoWidth = mp.getVideoWidth();
								videoHeight = mp.getVideoHeight();
								applyVideoSize();
								seekBar.setMax(videoView.getDuration());
								endTimeView.setText(formatTime(videoView.getDuration(),true));
								seekBar.postDelayed(progressUpdater, 1000);
							}
						});
						videoView.setVideoPath(videoSource.getTitle());
						// Set to the wrapped row so delete and properties read the same file that
						// is now playing.
						currentIndex = videoCount-1;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		deleteButton = (ImageButton) findViewById(R.id.btndelete);
		// The listener gets this activity as context so its dialog uses the activity's window and
		// the MyAlertDialogStyle theme.
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		try {
			batteryView = (TextView) findViewById(R.id.bettry);
		    // A failure here is caught, leaving the battery text as it is in the layout.
		    this.registerReceiver(this.batteryReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		} catch (Exception e) {
			e.printStackTrace();
		}
		volumeButton = (ImageButton) findViewById(R.id.btnvolume);
		// Inflates a fresh volume dialog on each click and keeps it in volumeDialog so the seek
		// bar listener can dismiss it.
		volumeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					dialogView = layoutInflater.inflate(R.layout.lisa_volume_xml,null);
					AlertDialog.Builder builder = new AlertDialog.Builder(Lisa_VideoViewActivity.this);
					builder.setView(dialogView);
					SeekBar volumeSeekBar = (SeekBar) dialogView.findViewById(R.id.volumeseekbar);
					audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
					// The bar is scaled to the music stream's own range, so each progress step is
					// one volume step.
					volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
					volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
					volumeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							// Releasing the thumb closes the dialog, so each opening allows one
							// drag.
							volumeDialog.dismiss();
						}
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}
						@Override
						public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
							// Volume changes live while dragging. Flags 0 means no system volume
							// panel or sound is shown.
							audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progress, 0);
						}
					});
					volumeDialog = builder.create();
					volumeDialog.show();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		brightnessButton = (ImageButton) findViewById(R.id.btnbrigthness);
		// Opens a brightness dialog whose bar starts at the current system screen brightness.
		brightnessButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					dialogView = layoutInflater.inflate(R.layout.lisa_brithness_xml,null);
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(Lisa_VideoViewActivity.this);
					builder.setView(dialogView);
					SeekBar brightnessSeekBar = (SeekBar) dialogView.findViewById(R.id.brithnessseekbar);
					int currentBrightness = 0;
					try {
						// If the setting is missing, the exception is logged and the bar starts at
						// 0.
						currentBrightness = Settings.System.getInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS);
					} catch (SettingNotFoundException e1) {
						e1.printStackTrace();
					}
					brightnessSeekBar.setProgress(currentBrightness);
					brightnessSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
						// Seeded when the listener is built, right after setProgress, so a release
						// without movement writes back the value just read.
						int brightnessLevel = brightnessSeekBar.getProgress();
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							// System brightness is written once on release, not on every change.
							// Writing system settings requires the WRITE_SETTINGS permission.
							Settings.System.putInt(getContentResolver(),Settings.System.SCREEN_BRIGHTNESS,brightnessLevel);
							brightnessDialog.dismiss();
						}
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}
						@Override
						public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
							brightnessLevel = progress;
						}
					});
					brightnessDialog = builder.create();
					brightnessDialog.show();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		backButton = (ImageButton) findViewById(R.id.btnback);
		// Same return to Lisa_VideoActivity as onBackPressed, but without calling
		// PlayerHelper.release.
		backButton.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				try {
					finish();
					Intent i = new Intent(getApplicationContext(),Lisa_VideoActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		zoomButton = (ImageButton) findViewById(R.id.btnzoominout);
		// Shows a single-choice dialog of screen sizes. Choosing one applies the size, closes the
		// dialog and records the choice in zoomMode.
		zoomButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				class ZoomSizeListener implements DialogInterface.OnClickListener {
					private final CharSequence[] options;
					ZoomSizeListener(CharSequence[] params) {
						options = params;
					}
					@Override
					public void onClick(DialogInterface d, int index) {
						// == compares references. It matches here because options is the same
						// array of literals built below, and equal string literals share one
						// instance.
						if (options[index]=="Orignal") {
							applyVideoSize();
							d.dismiss();
							zoomMode = 0;
						} else if (options[index]=="25%") {
							// 25% is a fixed 350 by 350 size, not derived from the display.
							videoView.setVideoSize(350, 350);
							d.dismiss();
							zoomMode = 1;
						} else if (options[index]=="50%") {
							setVideoHeight500();
							d.dismiss();
							zoomMode = 2;
						} else if (options[index]=="75%") {
							setVideoHeight800();
							d.dismiss();
							zoomMode = 3;
						} else if (options[index]=="100%") {
							setVideoHeight1500();
							d.dismiss();
							zoomMode = 4;
						}
					}
				}
				try {
					CharSequence[] screenSize = {"Orignal","25%","50%","75%","100%"};
					android.app.AlertDialog.Builder builder = new AlertDialog.Builder(Lisa_VideoViewActivity.this);
					builder.setTitle("Select Screen Size");
					// -1 leaves nothing checked at build time. The current zoomMode row is checked
					// after show, once the dialog's list view exists.
					builder.setSingleChoiceItems(screenSize,-1, new ZoomSizeListener(screenSize));
					android.app.AlertDialog alert = builder.create();
					alert.show();
					ListView lv = alert.getListView();
					lv.setItemChecked(zoomMode, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		audioTrackButton = (ImageButton) findViewById(R.id.btnaudiotrack);
		audioTrackButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Opens the audio list below the button, shifted 5 pixels left.
				audioTrackPopup.showAsDropDown(v, -5, 0);
			}
		});
		propertiesButton = (ImageButton) findViewById(R.id.btnpropeties);
		propertiesButton.setOnClickListener(new PropertiesClickListener(this));
		lockButton = (ImageButton) findViewById(R.id.btnlock);
		// Locking hides both bars and shows the unlock button. lockState 55 makes the video touch
		// listener ignore taps.
		lockButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					Animation slideDown=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);
					// The animation runs before the visibility flip, and each bar flips from its
					// own current visibility.
					bottomControls.startAnimation(slideDown);
					if (bottomControls.getVisibility()==View.VISIBLE) {
						bottomControls.setVisibility(View.GONE);
					} else {
						bottomControls.setVisibility(View.VISIBLE);
					}
					
					Animation topSlideUp=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.top_slide_up);
					topControls.startAnimation(topSlideUp);
					if (topControls.getVisibility()==View.VISIBLE) {
						topControls.setVisibility(View.GONE);
					} else {
						topControls.setVisibility(View.VISIBLE);
					}
					unlockButton.setVisibility(View.VISIBLE);
					AppConfig.lockState = 55;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Unlocking toggles both bars back and clears the lock. controlsShown 1 makes the next
		// video tap use the hide animations.
		unlockButton = (ImageButton) findViewById(R.id.unsreecnlock);
		
		unlockButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// The unlock button hides itself first, so only the lock button can bring it
					// back.
					unlockButton.setVisibility(View.GONE);
					Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
					bottomControls.startAnimation(slideUp);
					if (bottomControls.getVisibility() == View.VISIBLE) {
						bottomControls.setVisibility(View.GONE);
					} else {
						bottomControls.setVisibility(View.VISIBLE);
					}
					
					Animation topSlideDown = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.top_slide_down);
					topControls.startAnimation(topSlideDown);
					if (topControls.getVisibility() == View.VISIBLE) {
						topControls.setVisibility(View.GONE);
					} else {
						topControls.setVisibility(View.VISIBLE);
					}
					AppConfig.lockState = 0;
					AppConfig.controlsShown = 1;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		try {
			// These are looked up before the prepared listener below, which writes the duration
			// into endTimeView.
			startTimeView = (TextView) findViewById(R.id.start);
			endTimeView = (TextView) findViewById(R.id.end);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (NoSuchMethodError e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Handles the first prepare. Next and previous install their own listeners in place of
		// this one.
		videoView.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				try {
					if (videoView.isPlaying()) {
						videoView.pause();
					} else {
						// The properties dialog shows the size recorded by the latest prepare.
						videoWidth = mp.getVideoWidth();
						videoHeight = mp.getVideoHeight();
						AppConfig.controlsShown = 1;
						videoView.start();
					}
					// The maximum is set in milliseconds, so the updater's getCurrentPosition
					// values and user seeks share one scale.
					seekBar.setMax(videoView.getDuration());
					endTimeView.setText(formatTime(videoView.getDuration(),true));
					// Starts the progress chain for the first video.
					seekBar.postDelayed(progressUpdater, 1000);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (NoSuchMethodError e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Loading starts only after the prepared listener is set, so the first prepare reaches it.
		videoView.setVideoPath(videoSource.getTitle());
		// controlsShown picks the animation pair: 0 uses slide_up and top_slide_down, 1 uses
		// slide_down and top_slide_up. Each branch flips it for the next tap, and the bars'
		// visibility toggles either way.
		videoView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// toggle the control bars unless the screen is locked (lockState == 55)
				if (AppConfig.lockState != 55) {
					if (AppConfig.controlsShown == 0) {
						Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_up);
						bottomControls.startAnimation(slideUp);
						if (bottomControls.getVisibility() == View.VISIBLE) {
							bottomControls.setVisibility(View.GONE);
						} else {
							bottomControls.setVisibility(View.VISIBLE);
						}
						
						Animation topSlideDown = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.top_slide_down);
						topControls.startAnimation(topSlideDown);
						if (topControls.getVisibility() == View.VISIBLE) {
							topControls.setVisibility(View.GONE);
						} else {
							topControls.setVisibility(View.VISIBLE);
						}
						AppConfig.controlsShown = 1;
					} else {
						Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_down);
						bottomControls.startAnimation(slideDown);
						if (bottomControls.getVisibility() == View.VISIBLE) {
							bottomControls.setVisibility(View.GONE);
						} else {
							bottomControls.setVisibility(View.VISIBLE);
						}
						
						Animation topSlideUp = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.top_slide_up);
						topControls.startAnimation(topSlideUp);
						if (topControls.getVisibility() == View.VISIBLE) {
							topControls.setVisibility(View.GONE);
						} else {
							topControls.setVisibility(View.VISIBLE);
						}
						AppConfig.controlsShown = 0;
					}
				}
				// Every MotionEvent delivered here runs the toggle, not only taps. Returning false
				// passes the event on to the view's own handling.
				return false;
			}
		});
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags seek. The updater's setProgress calls arrive with fromUser
				// false, so they do not seek back into the video.
				if (fromUser) {
					videoView.seekTo(progress);
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}
	/**
	 * Row views for the audio popup. getView splits each entry on ::, shows the label in white
	 * 15sp text and stores the tag. An entry without :: would throw ArrayIndexOutOfBoundsException
	 * on arr[1].
	 */
	class AudioTrackAdapter extends ArrayAdapter<String> {
		AudioTrackAdapter(Context context, int resource, String[] items) {
			super(context, resource, items);
		}
		public View getView(int position, View convertView,ViewGroup viewGroup) {
			String[] arr = getItem(position).split("::");
			String text = arr[0];
			String tag = arr[1];
			// A new TextView is built for every row, and convertView is not reused.
			TextView textView = new TextView(Lisa_VideoViewActivity.this);
			textView.setText(text);
			textView.setTag(tag);
			textView.setTextSize(15);
			textView.setPadding(10, 10, 10, 10);
			textView.setTextColor(Color.WHITE);
			return textView;
		}
	}
	/**
	 * Same row building as AudioTrackAdapter, used for the screen size popup.
	 */
	class ScreenSizeAdapter extends ArrayAdapter<String> {
		ScreenSizeAdapter(Context context, int resource, String[] items) {
			super(context, resource, items);
		}
		public View getView(int position, View convertView,ViewGroup viewGroup) {
			String[] arr = getItem(position).split("::");
			String text = arr[0];
			String tag = arr[1];
			TextView tv = new TextView(Lisa_VideoViewActivity.this);
			tv.setText(text);
			tv.setTag(tag);
			tv.setTextSize(15);
			tv.setPadding(10, 10, 10, 10);
			tv.setTextColor(Color.WHITE);
			return tv;
		}
	}
	/**
	 * "Audio track #1" unmutes the music stream, "Disable" mutes it.
	 */
	class MuteItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The popup is dismissed before the stream change, so it closes even if the audio call
			// fails.
			audioTrackPopup.dismiss();
			AudioManager manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Any position other than 0 mutes, so only the first row restores sound.
			manager.adjustStreamVolume(AudioManager.STREAM_MUSIC, position == 0 ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
		}
	}
	/**
	 * Applies the chosen size as the zoom dialog does.
	 */
	class ScreenSizeItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position maps to the same sizes as the zoom dialog: 0 applyVideoSize, 1 a fixed
			// 350 by 350, and 2 to 4 the 500, 800 and 1500 pixel heights.
			screenSizePopup.dismiss();
			if (position == 0) {
				applyVideoSize();
			} else if (position == 1) {
				videoView.setVideoSize(350, 350);
			} else if (position == 2) {
				setVideoHeight500();
			} else if (position == 3) {
				setVideoHeight800();
			} else if (position == 4) {
				setVideoHeight1500();
			}
			// The position is stored directly as zoomMode because both lists share one order.
			zoomMode = position;
		}
	}
	/**
	 * Pauses before asking for confirmation. pausedByUser 1 keeps the progress updater from
	 * restarting playback while the dialog is open.
	 */
	class DeleteClickListener implements OnClickListener {
		/**
		 * Context for the confirmation dialog, which needs an activity to attach to.
		 */
		private final Context context;
		DeleteClickListener(Context context) {
			this.context = context;
		}
		@Override
		public void onClick(View v) {
			try {
				AppConfig.pausedByUser = 1;
				videoView.pause();
				seekBar.postDelayed(progressUpdater, 1000);
				// The button shows the play image so it matches the paused state the dialog leaves
				// behind.
				playPauseButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.play));
				android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyAlertDialogStyle);
				builder.setTitle("Confirm Delete...");
				builder.setMessage("Are you sure you want delete this video?");
				builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						// Re-reads the path from the cursor at currentIndex, which next and
						// previous keep in step with the loaded video.
						int dataColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
						cursor.moveToPosition(currentIndex);
						String videoPath = cursor.getString(dataColumnIndex);
						File file = new File(videoPath);
						// File.delete returns false instead of throwing, and that result chooses
						// the toast.
						boolean deleteAction = file.delete();
						if (deleteAction) {
							Toast.makeText(getApplicationContext(),"Video Delete Successfully", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(getApplicationContext(),"Not Video Delete Successfully", Toast.LENGTH_LONG).show();
						}
						// Asks the media scanner to rescan the path so MediaStore drops the
						// deleted file. Lisa_VideoActivity is then opened.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						intent.setData(Uri.fromFile(new File(videoPath)));
						getApplicationContext().sendBroadcast(intent);
						startActivity(new Intent(getApplicationContext(),Lisa_VideoActivity.class));
					}
				});
				builder.setNegativeButton("NO",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						// Cancelling leaves the video paused with pausedByUser 1, so playback
						// resumes only through the play button.
						dialog.cancel();
					}
				});
				builder.show();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Shows a non-cancelable dialog for the cursor row at currentIndex. Name, folder, size and
	 * modified time come from the file, the resolution from the last prepare, and the duration
	 * from the file's metadata.
	 */
	class PropertiesClickListener implements OnClickListener {
		private final Context context;
		PropertiesClickListener(Context context) {
			this.context = context;
		}
		@Override
		public void onClick(View v) {
			try {
				int dataColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
				cursor.moveToPosition(currentIndex);
				String videoPath = cursor.getString(dataColumnIndex);
				File file = new File(videoPath);
				String filename = file.getName();
				String parent = file.getParent();
				// Divides by 1024 at each step, so megaByte is bytes / 1048576. Only megaByte is
				// shown, and the larger units are computed but not displayed.
				double bytes = (double) file.length() / 1024;// Kb			
				double megaByte = bytes / 1024;
				double gigaByte = megaByte / 1024;
				double teraByte = gigaByte / 1024;
				double petaByte = teraByte / 1024;
				double exaByte = petaByte / 1024;
				double zettaByte = exaByte / 1024;
				double yottaByte = zettaByte / 1024;
				SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
				android.app.AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyAlertDialogStyle);
				builder.setTitle("Properties");
				LinearLayout layout = new LinearLayout(context);
				layout.setOrientation(LinearLayout.VERTICAL);
				TextView file_textView = new TextView(getApplicationContext());
				file_textView.setTextColor(Color.BLACK);
				file_textView.setText("File");
				file_textView.setTextSize(20);
				layout.addView(file_textView);
				TextView file_textView2 = new TextView(getApplicationContext());
				file_textView2.setSingleLine();
				file_textView2.setTextColor(Color.BLACK);
				file_textView2.setText("\t\tFile\t\t\t\t\t" + filename);
				file_textView2.setTextSize(15);
				layout.addView(file_textView2);
				TextView file_textView3 = new TextView(getApplicationContext());
				file_textView3.setSingleLine();
				file_textView3.setTextColor(Color.BLACK);
				file_textView3.setText("\t\tLocation\t\t" + parent);
				file_textView3.setTextSize(15);
				layout.addView(file_textView3);
				TextView file_textView4 = new TextView(getApplicationContext());
				file_textView4.setSingleLine();
				file_textView4.setTextColor(Color.BLACK);
				// Rounds to two decimals by scaling. 3.14159 becomes 314 and is printed as 3.14
				// MB, and a 5242880-byte file prints 5.0 MB.
				file_textView4.setText("\t\tSize\t\t\t\t" + (double) Math.round(megaByte * 100) / 100+ " MB");
				file_textView4.setTextSize(15);
				layout.addView(file_textView4);
				TextView file_textView5 = new TextView(getApplicationContext());
				file_textView5.setSingleLine();
				file_textView5.setTextColor(Color.BLACK);
				// lastModified is in epoch milliseconds, formatted month first with a 24-hour
				// time.
				file_textView5.setText("\t\tDate\t\t\t\t"+ dateFormat.format(file.lastModified()));
				file_textView5.setTextSize(15);
				layout.addView(file_textView5);
				TextView media_textView = new TextView(getApplicationContext());
				media_textView.setTextColor(Color.BLACK);
				media_textView.setText("Media");
				media_textView.setTextSize(20);
				layout.addView(media_textView);
				TextView media_textView2 = new TextView(getApplicationContext());
				media_textView2.setTextColor(Color.BLACK);
				media_textView2.setSingleLine();
				media_textView2.setText("\t\tResolution\t"+ videoWidth + "*" + videoHeight);
				media_textView2.setTextSize(15);
				layout.addView(media_textView2);
				// A separate retriever reads the duration from the file, and finally releases it
				// even when setDataSource or parsing throws.
				MediaMetadataRetriever durationretriever = new MediaMetadataRetriever();
				long duration;
				try {
					durationretriever.setDataSource(videoPath);
					// If the duration key is missing, extractMetadata gives null and parseLong
					// throws NumberFormatException. The outer catch logs it and no dialog appears.
					duration = Long.parseLong(durationretriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				} finally {
					durationretriever.release();
				}
				// Splits whole seconds into hours, minutes and seconds. 3725000 ms gives 3725 s,
				// hours 1 and 125 s left, then minutes 2 and seconds 5, shown unpadded as 1:2:5.
				long durationSeconds = duration / 1000;
				long hours = durationSeconds / 3600;
				long remainingSeconds = durationSeconds - 3600 * hours;
				long minutes = remainingSeconds / 60;
				remainingSeconds = remainingSeconds - 60 * minutes;
				TextView media_textView3 = new TextView(getApplicationContext());
				media_textView3.setTextColor(Color.BLACK);
				media_textView3.setSingleLine();
				media_textView3.setText("\t\tDuration\t\t"+ hours + ":" + minutes + ":"+ remainingSeconds);
				media_textView3.setTextSize(15);
				layout.addView(media_textView3);
				// Not cancelable, so back and outside touches do nothing and only Ok closes it.
				builder.setView(layout).setCancelable(false)
				.setNegativeButton("Ok",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						dialog.cancel();
					}
				});
				android.app.AlertDialog alertDialog = builder.create();
				alertDialog.show();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
