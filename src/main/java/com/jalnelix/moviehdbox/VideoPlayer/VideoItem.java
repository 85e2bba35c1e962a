/*
 * Serializable value holding a video's id, title and sort order; only title has accessors.
 */
package com.jalnelix.moviehdbox.VideoPlayer;

import java.io.Serializable;

public class VideoItem implements Serializable{
	public long id;
	public String title;
	public int order;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
