/*
 * Shows a paged grid of movies and opens the detail screen for a tapped one. onCreateView builds
 * the grid, a fresh DataLoader and adapter, and puts the screen in its progress state. Scrolling
 * near the end calls loadMoreData, which sets loadingMore and calls fetchPage, a hook that
 * subclasses fill with a request whose reply goes to loaderListener. The listener decodes and
 * parses the reply, hands the items to the adapter, and calls showItems or showEmpty, which clear
 * loadingMore and switch between the list, empty and progress containers. Subclasses own page and
 * endOfData and must implement fetchPage and reload, which are empty here.
 */
package com.jalnelix.moviehdbox.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.jalnelix.moviehdbox.R;
import com.jalnelix.moviehdbox.network.DataLoader;
import com.jalnelix.moviehdbox.network.DataResultListener;
import com.jalnelix.moviehdbox.network.ResponseParser;
import com.jalnelix.moviehdbox.bll.CategoryResponse;
import com.jalnelix.moviehdbox.bll.MovieItem;
import com.jalnelix.moviehdbox.helpers.PlayerHelper;
import com.jalnelix.moviehdbox.ui.adapter.MovieGridAdapter;
import com.jalnelix.moviehdbox.utils.AppConstants;
import com.jalnelix.moviehdbox.utils.Logger;
import com.jalnelix.moviehdbox.utils.ResponseDecoder;

import java.util.ArrayList;

public class CategoryBaseFragment extends Fragment {
    public GridView gridView;
    protected ArrayList<MovieItem> items;
    protected DataLoader loader;
    protected MovieGridAdapter adapter;
    /**
     * Set once a reply reports no more pages; after that onScroll requests nothing until a
     * subclass clears it.
     */
    protected boolean endOfData;
    protected UIApplication app;
    /**
     * Last page number requested; onCreateView resets it to 0 and subclasses pre-increment it in
     * fetchPage, so the first request is page 1.
     */
    protected int page;
    View listContainer;
    View progressContainer;
    boolean viewCreated;
    Button retryButton;
    View emptyContainer;
    /**
     * Prevents overlapping requests: loadMoreData sets it, showItems and showEmpty clear it when a
     * reply arrives, and onCreateView resets it.
     */
    private boolean loadingMore;
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MovieItem item = adapter.getItem(position);
            Intent intent = new Intent(getActivity(), FrmMovieDetail_New.class);
            // If the adapter has no item at this position, the detail screen still opens, but with
            // no extras.
            if (item != null) {
                intent.putExtra("ID", item.id);
                intent.putExtra("Name", item.name);
                intent.putExtra("Server", item.server);
                intent.putExtra("Image", item.image);
            }
            startActivity(intent);
        }
    };
    protected DataResultListener loaderListener = new DataResultListener() {
        @Override
        public void onLoaded(String result) {
            Logger.log("FrmCategoryBase", "loaderToUIListener .. result == " + result);
            // Null or empty replies go straight to the empty state, which also clears loadingMore
            // so a later scroll can request again.
            if (TextUtils.isEmpty(result)) {
                showEmpty();
            } else {
                CategoryResponse response = ResponseParser.parseFilmList(ResponseDecoder.decode(result));
                if (response != null)
                    items = response.items;

                // items is replaced only when parsing succeeds; a null parse result or a response
                // without a list ends in the empty state.
                if (items != null && response != null) {
                    Logger.log("FrmCategoryBase", "data ok .. " + items.size());
                    adapter.setItems(items);
                    // hasMore false marks the last page and stops further scroll-triggered loads.
                    if (!response.hasMore) {
                        endOfData = true;
                    }
                    showItems();
                } else {
                    showEmpty();
                }
            }
        }
    };

    public void showItems() {
        loadingMore = false;
        setViewState(true, false);
    }

    public void showEmpty() {
        loadingMore = false;
        setViewState(true, true);
    }

    protected void fetchPage() {

    }

    public void reload() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log("FrmCategoryBase", "onCreateView");
        View view = inflater.inflate(R.layout.frm_category, container, false);
        PlayerHelper.init(getActivity());
        gridView = (GridView) view.findViewById(R.id.myGrid);
        Configuration configuration = getResources().getConfiguration();
        // Column count and spacing depend on the current configuration; the spacing is used on
        // both axes and as side padding, with half of it at top and bottom.
        gridView.setNumColumns(AppConstants.getColumnCount(configuration, getActivity()));

        int spacing = AppConstants.getSpacing(configuration, getActivity());
        gridView.setVerticalSpacing(spacing);
        gridView.setHorizontalSpacing(spacing);
        gridView.setPadding(spacing, spacing / 2, spacing, spacing / 2);
        listContainer = view.findViewById(R.id.listContainer);
        progressContainer = view.findViewById(R.id.progressContainer);
        emptyContainer = view.findViewById(R.id.emptyContainer);
        // viewCreated and page are reset each time the view is rebuilt.
        viewCreated = true;
        page = 0;
        retryButton = (Button) view.findViewById(R.id.bnt_tryagain);
        // Retry shows the progress state, empties the grid and defers the new request to the
        // subclass reload.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setViewState(false, false);
                clearAdapter();
                reload();
            }
        });

        app = (UIApplication) getActivity().getApplication();
        // A loader left from an earlier view is cancelled before a new one replaces it.
        if (loader != null) {
            loader.cancel();
        }
        loader = new DataLoader(getActivity());
        items = new ArrayList<>();
        adapter = new MovieGridAdapter(getActivity(), items);
        loadingMore = false;
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads the next page when no more than 6 items lie below the visible window. For
                // example, total 32, visible 10, first 16: 32 - 10 = 22 <= 16 + 6 = 22, so a page
                // is fetched. With an empty grid (0, 0, 0) the test 0 <= 6 holds, so any scroll
                // callback before data arrives starts a load.
                if (!endOfData && (totalItemCount - visibleItemCount) <= (firstVisibleItem + 6) && !loadingMore) {
                    Logger.log("FrmCategoryBase", "onScroll Dang tai du lieu mLoadingMore==" + loadingMore);
                    loadMoreData();
                }
            }
        });

        setHasOptionsMenu(true);
        // The view stays in the progress state until a reply arrives.
        setViewState(false, false);

        return view;
    }

    public void clearAdapter() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * Callable only after onCreateView, which looks up the three containers. hasData false shows
     * progress alone; hasData true hides progress and shows the empty or the list container.
     */
    public void setViewState(boolean hasData, boolean isEmpty) {
        if (hasData) {
            if (isEmpty) {
                emptyContainer.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
            } else {
                listContainer.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
            }
            progressContainer.setVisibility(View.GONE);
        } else {
            emptyContainer.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        }
    }

    protected void loadMoreData() {
        Logger.log("FrmCategoryBase", "loadMoreData");
        loadingMore = true;
        fetchPage();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the column count follows the new configuration; spacing and padding keep the values
        // set in onCreateView.
        gridView.setNumColumns(AppConstants.getColumnCount(newConfig, getActivity()));
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onDestroy() {
        // Cancels the loader created in onCreateView before the fragment goes away.
        loader.cancel();
        super.onDestroy();
    }
}
