/*
 * Shows one movie's poster, description, details and video list. onCreate rebuilds the movie from
 * the extras sent by the category grid and shows its image through the shared ImageLoader. It then
 * attaches an empty video adapter bound to the movie's server and requests the detail URL for the
 * movie id. loadListener decodes and parses the reply, gives the videos to the adapter and renders
 * the description and info as HTML; an empty reply is only logged, which leaves the placeholders
 * in place.
 */
package com.jalnelix.moviehdbox.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnelix.moviehdbox.R;
import com.jalnelix.moviehdbox.network.ApiUrls;
import com.jalnelix.moviehdbox.network.DataLoader;
import com.jalnelix.moviehdbox.network.DataResultListener;
import com.jalnelix.moviehdbox.network.ResponseParser;
import com.jalnelix.moviehdbox.bll.MovieDetailResponse;
import com.jalnelix.moviehdbox.bll.MovieItem;
import com.jalnelix.moviehdbox.bll.Video;
import com.jalnelix.moviehdbox.ui.view.ExpandableHeightListView;
import com.jalnelix.moviehdbox.utils.Logger;
import com.jalnelix.moviehdbox.utils.ResponseDecoder;

import java.util.ArrayList;

public class FrmMovieDetail_New extends android.app.Activity {
    public ExpandableHeightListView listView;
    protected ArrayList<Video> videos;
    protected DataLoader dataLoader;
    protected com.jalnelix.moviehdbox.ui.adapter.MovieListAdapter adapter;
    protected String logTag;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shared by every image this class shows: the thumb drawable is displayed while loading, for a
     * missing URI and on failure. Results are cached in memory and on disk, and RGB_565 uses 2
     * bytes per pixel instead of the 4 of ARGB_8888.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.thumb)
            .showImageForEmptyUri(R.drawable.thumb)
            .showImageOnFail(R.drawable.thumb)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private String movieServer;
    private MovieItem movie;
    private TextView descriptionView;
    private TextView infoView;
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps on a video are only logged here.
            Logger.log(logTag, "onItemClick " + position);
        }
    };
    private DataResultListener loadListener = new DataResultListener() {
        @Override
        public void onLoaded(String result) {
            if (TextUtils.isEmpty(result)) {
                Logger.log(logTag, "The data is empty");
            } else {
                // videos is replaced only when parsing succeeds; a null result or a missing video
                // list leaves the adapter and text views unchanged.
                MovieDetailResponse detail = ResponseParser.parseDetail(ResponseDecoder.decode(result));
                if (detail != null) {
                    videos = detail.videos;
                }
                if (detail != null && videos != null) {
                    Logger.log(logTag, "data ok .. " + videos.size());
                    adapter.setItems(videos);
                    // Both fields arrive as HTML and are trimmed before Html.fromHtml renders
                    // them.
                    descriptionView.setText(Html.fromHtml(detail.description.trim()));
                    infoView.setText(Html.fromHtml(detail.info.trim()));
                }
            }
        }
    };

    public void loadData() {
        Logger.log(logTag, "threadLoadData");
        // Requires onCreate to have set movie and dataLoader; the reply is delivered to
        // loadListener.
        dataLoader.load(ApiUrls.getDetailUrl(movie.id), loadListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frm_movie_detail_new);
        Bundle extras = this.getIntent().getExtras();
        movie = new MovieItem();
        // Without extras every field stays null, including the id used for the detail request. The
        // category grid sends no Status extra, so status is null when the screen is opened from
        // there.
        if (null != extras) {
            movie.id = extras.getString("ID");
            movie.name = extras.getString("Name");
            movie.image = extras.getString("Image");
            movie.server = extras.getString("Server");
            movie.status = extras.getString("Status");
        }

        listView = (ExpandableHeightListView)findViewById(R.id.listView);
        infoView = (TextView) findViewById(R.id.txt_info);
        descriptionView = (TextView) findViewById(R.id.txt_des);

        final ImageView imageView = (ImageView) findViewById(R.id.image);
        // The ImageLoader must already be initialised, which UIApplication.onCreate does.
        imageLoader.displayImage(movie.image, imageView, displayOptions);
        listView.setExpanded(true);
        listView.setOnItemClickListener(itemClickListener);

        // videos is null on each fresh creation, so a new empty adapter is made here; loadListener
        // fills it later.
        if (videos == null) {
            videos = new ArrayList<Video>();
            adapter = new com.jalnelix.moviehdbox.ui.adapter.MovieListAdapter(FrmMovieDetail_New.this, videos,movie.server);
        }
        listView.setAdapter(adapter);
        // The loader is created before loadData, which uses it.
        dataLoader = new DataLoader(this);
        loadData();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
}
