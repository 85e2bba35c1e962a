/*
 * Lists the device's video folders in a grid. onCreate queries the media store for every video,
 * ordered by _ID, and keeps the first video met in each parent folder. It builds one VideoItem per
 * folder, holding that video's id and the folder name as title. Each row's image path is the
 * stored thumbnail for that video when the thumbnail table has one, and otherwise the video file
 * itself. Items and paths are handed to AlbumAdapter in the same order. The share dialog is built
 * once here and reused by every tap on the Share control.
 */
package com.jalnelix.moviehdbox.VideoPlayer;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.jalnelix.moviehdbox.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The folders that hold videos, one row each with the folder's name and the thumbnail of its
 * first video. The Share control opens shareDialog.
 */
public class Lisa_AlbumVideoActivity extends Activity {

	public Dialog shareDialog;
	GridView gridView;
	AlbumAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lisa_albumvideoactivity);
		// Sets the static store link from this app's own package name and the more-apps link from
		// a string resource.
		AppConfig.storeLink = "market://details?id=" + getPackageName();
		AppConfig.moreAppsLink = getString(R.string.more_apps_link);

		// The first video of each folder, in the order of the query.
		LinkedHashMap<String, String> folders = new LinkedHashMap<String, String>();
		// Folders are keyed by the parent directory's name alone, so directories with the same
		// name in different places share one row, under the first video found.
		LinkedHashMap<String, Long> firstIds = new LinkedHashMap<String, Long>();
		// The projection puts _ID at column 0 and DATA at column 1, which the getLong(0) and
		// getString(1) reads depend on. Sorting by _ID makes "first" mean the lowest id.
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media._ID);
		// A null cursor leaves both maps empty, so the grid gets no rows.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(1);
				String folder = new File(path).getParentFile().getName();
				// Only the first path per folder is kept; later videos in the same folder are
				// skipped.
				if (!folders.containsKey(folder)) {
					folders.put(folder, path);
					firstIds.put(folder, cursor.getLong(0));
				}
			}
			cursor.close();
		}
		List<VideoItem> items = new ArrayList<VideoItem>();
		List<String> paths = new ArrayList<String>();
		// Iterating the LinkedHashMap keeps query order, so items and paths line up position by
		// position for the same folder.
		for (String folder : folders.keySet()) {
			VideoItem item = new VideoItem();
			item.id = firstIds.get(folder);
			item.setTitle(folder);
			items.add(item);
			// One extra thumbnail query per folder, run on the main thread inside onCreate.
			String thumbnail = thumbnailPath(item.id);
			paths.add(thumbnail != null ? thumbnail : folders.get(folder));
		}
		adapter = new AlbumAdapter(this, items);
		adapter.addPaths(paths);
		gridView = (GridView) findViewById(R.id.albumgridview);
		gridView.setAdapter(adapter);

		// The three share choices are a plain string list inside a Dialog; ShareDialogListener
		// receives their clicks.
		ListView shareList = new ListView(this);
		shareList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[] {"Tell Your Friends", "Rate Us", "More Apps"}));
		shareList.setOnItemClickListener(new ShareDialogListener());
		shareDialog = new Dialog(this);
		shareDialog.setTitle("Share");
		shareDialog.setContentView(shareList);
		findViewById(R.id.btnshare).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.show();
			}
		});
	}

	/**
	 * Returns the DATA path of the first thumbnail row for videoId. It returns null when the
	 * cursor is null or has no rows, and it closes the cursor whenever one was returned.
	 */
	private String thumbnailPath(long videoId) {
		Cursor cursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Video.Thumbnails.DATA}, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[] {String.valueOf(videoId)}, null);
		if (cursor == null)
			return null;
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return path;
	}
}
