/*
 * Pages through the movies of one genre in the shared category grid, with the action bar titled
 * after the genre.
 */
package com.jalnelix.moviehdbox.ui;

import android.os.Bundle;

import com.jalnelix.moviehdbox.network.ApiUrls;
import com.jalnelix.moviehdbox.bll.Genre;

public class GenreFragment extends CategoryBaseFragment {

    Genre genre;

    public GenreFragment(Genre model) {
        genre = model;
    }

    @Override
    public void fetchPage() {
        // The pre-increment makes the first request after reload page 1, with 32 items per page.
        loader.load(ApiUrls.getCategoryUrl(genre.id, ++page, 32), loaderListener);
    }

    @Override
    public void reload() {
        setViewState(false, false);
        page = 0;
        adapter.clear();
        fetchPage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be FrmCategory; any other host fails this cast.
        FrmCategory activity = (FrmCategory) getActivity();
        activity.getActionBar().setTitle("Genres: " + genre.name);
    }
}
