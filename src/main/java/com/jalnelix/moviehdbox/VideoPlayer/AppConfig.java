/*
 * Holds process-wide static settings and selection state shared between screens; nothing here is
 * saved, so the values reset when the process restarts.
 */
package com.jalnelix.moviehdbox.VideoPlayer;

public class AppConfig {

	public static int lastPlayedPosition;
	public static int lockState;

	/**
	 * The arrays start empty rather than null, so length checks return 0 before they are filled.
	 */
	public static String[] albumNames=new String[]{};
	public static String[] videoTitles=new String[]{};
	public static String[] folderNames=new String[]{};
	public static String[] thumbPaths=new String[]{};
	public static String[] albumPaths=new String[]{};
	public static String[] videoPaths=new String[]{};

	//Share
	public static String storeLink;
	/**
	 * storeLink and moreAppsLink stay null until assigned; ShareDialogListener reads both.
	 */
	public static String moreAppsLink;


	// Declarations
	public static int pausedByUser=0;
	/**
	 * Set by AlbumAdapter's thumbnail tap just before Lisa_VideoActivity starts.
	 */
	public static String selectedTitle;
	/**
	 * Written by the video grid's tap, read by the player as the first file to play.
	 */
	public static String lastPlayedPath;
	public static int viewType=2;
	public static int listMode=2;
	public static int gridColumns=2;
	public static int maxItems=1;
	public static int dialogStyle=5;
	public static int spanCount=5;
	public static int thumbnailQuality=1;
	public static int refreshInterval=2;
	public static int zoomLevel=1;
	public static int sortMode=1;
	public static int animMode=2;
	public static int controlsShown=0;
	public static String extraText="";
	/**
	 * ShareDialogListener appends storeLink directly after this text, with no separator.
	 */
	public static String shareText="Hey! Check Out HD Video Player,HD Video Player App Definitely Your Best Partner When Enjoying Movie and Music!!!";
	public static String extraUrl="";
	public static int selectedIndex=0;

	//application name
	public static String title="Video Player";
	public static String appName;

}
