/*
 * Handles taps in the share dialog list. The dialog is dismissed first, then the row position
 * picks one action: share the app text, open the store link, or open the more-apps link. Links and
 * text come from AppConfig, and the list view's context must be a Lisa_AlbumVideoActivity.
 */
package com.jalnelix.moviehdbox.VideoPlayer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

public class ShareDialogListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// The cast throws ClassCastException if the list was inflated with any other context.
		Lisa_AlbumVideoActivity mainActivity = (Lisa_AlbumVideoActivity)view.getContext();
		mainActivity.shareDialog.dismiss();
		
		// Positions 0 to 2 map to share, store page and more apps; any other position only
		// dismisses the dialog.
		if(position==0)
		{
			try
	        {
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				// ACTION_SEND is started directly, without a chooser; the message is the share
				// text followed by the store link.
				shareIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.shareText + AppConfig.storeLink);
			
				mainActivity.startActivity(shareIntent);

			}catch(Exception a)
			{
				a.printStackTrace();
			}
		}else if(position==1)
		{
			try {  
				mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storeLink)));	
				} catch (android.content.ActivityNotFoundException anfe) {
					try
					{
						Toast.makeText(mainActivity.getApplicationContext()," unable to find market app", Toast.LENGTH_SHORT).show();
					}catch(Exception a)
					{
						a.printStackTrace();
					}
				  }
		
		}else if(position==2)
		{
			try {  
				  
				mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.moreAppsLink)));	
				
			  } catch (android.content.ActivityNotFoundException anfe) {
				    try
				    {
				    	Toast.makeText(mainActivity.getApplicationContext()," unable to find market app", Toast.LENGTH_SHORT).show();
				    }catch(Exception a)
					{
						a.printStackTrace();
					}
			  }
			
		}
	}
}
