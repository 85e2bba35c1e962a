/*
 * Binds video items to grid rows that each show a downsampled thumbnail and a title, and starts
 * the video screen when a thumbnail is tapped. items supplies the row count and titles, while
 * paths, filled through addPaths, supplies the thumbnail file for the same position, so paths
 * needs an entry for every position in items. Rows are recycled through ViewHolder. The tap
 * listener is attached once per inflated row and finds its VideoItem through the thumbnail's tag,
 * which getView rewrites on each bind.
 */
package com.jalnelix.moviehdbox.VideoPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnelix.moviehdbox.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class AlbumAdapter extends BaseAdapter
{
	public LayoutInflater inflater=null;
	public final Activity activity;
	public List<VideoItem> items=null;
	/**
	 * addPaths only appends and nothing here clears it, so repeated calls add to the end while
	 * getView reads only the first items.size() entries.
	 */
	public List<String> paths=new ArrayList<String>();
	
	/**
	 * Target width and height in pixels handed to the sampler.
	 */
	int thumbnailSize=100;
	
	/**
	 * Holds only the most recently decoded thumbnail.
	 */
	Bitmap   currentBitmap;
	
    public AlbumAdapter(Activity activity,List<VideoItem> videoItems)
    {
         this.activity = activity;
         items=videoItems;
         inflater = LayoutInflater.from(activity);
    }
    
    public void addPaths(List<String> newPaths)
    {
    	for(String path:newPaths)
    	paths.add(path);
    }
   
    public int getCount()
    {
         return items.size();
    }
    
    public Object getItem(int position)
    {
         // Returns the position itself, not the VideoItem.
         return position;
    }
    
    public long getItemId(int position)
    {
         return position;
    }
   
    @SuppressLint("NewApi")
	public View getView(int position,View convertView,ViewGroup parent)
    {
    	ViewHolder holder;
    	if (convertView == null) {
    		
    		convertView = inflater.inflate(R.layout.lisa_iconalbumactivity, null);
    		holder = new ViewHolder();
    		
    		holder.thumbnail = (ImageView) convertView.findViewById(R.id.gcImageViewService);
    		holder.titleView = (TextView) convertView.findViewById(R.id.gcTextViewServiceTitle);
    		
            holder.thumbnail.setOnClickListener(new View.OnClickListener(){
                	
                	@Override
    				public void onClick(View v) {
                		
                		try{
                			
							// The chosen title travels through the shared AppConfig field rather
							// than the intent; CLEAR_TOP removes any activities above an existing
							// Lisa_VideoActivity.
							AppConfig.selectedTitle=((VideoItem)v.getTag()).title;
							
							Intent intent=new Intent(activity, Lisa_VideoActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	
							activity.startActivity(intent);
	
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}catch ( NoSuchMethodError e) {
							e.printStackTrace();
						}catch ( IllegalArgumentException e) {
							e.printStackTrace();
						}catch ( NullPointerException e) {
							e.printStackTrace();
						}catch (Exception e) {
							e.printStackTrace();
						}
    				}
                });
            
            convertView.setTag(holder);
		}
    	else 
    	{
			holder = (ViewHolder) convertView.getTag();
		}
		
    	// An empty path leaves this row hidden.
    	if (paths.get(position).isEmpty()) {
			convertView.setVisibility(View.GONE);
		}else
		{
			convertView.setVisibility(View.VISIBLE);
			String path = paths.get(position);
			
			//Resizing
			BitmapFactory.Options options = new BitmapFactory.Options();
			
			// The first pass reads only the image size into options, without allocating pixels.
			// BitmapSampler then picks a reduction factor for a 100 by 100 target, and the second
			// pass decodes at that reduced size.
			options.inJustDecodeBounds =true;
			
			BitmapFactory.decodeFile(path, options);
			
			options.inSampleSize = BitmapSampler.calculateInSampleSize(options, thumbnailSize, thumbnailSize);
			
			options.inJustDecodeBounds = false;
			currentBitmap = BitmapFactory.decodeFile(path, options);
            
			holder.thumbnail.setImageBitmap(currentBitmap);
			
			// The typeface is loaded from assets again on each bind.
			holder.titleView.setTypeface(Typeface.createFromAsset(activity.getAssets(), "euphemia.ttf"));
			holder.titleView.setText(items.get(position).title);
			
			// The tag is refreshed on each bind, so a recycled row's listener opens the item now
			// shown.
			holder.thumbnail.setTag(items.get(position));
		}
        return convertView;
    }
    
    private class ViewHolder{
    	private ImageView thumbnail;
		private TextView titleView;
	}
    
}
