package com.jalnelix.moviehdbox.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.r;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.jalnelix.moviehdbox.R;
import com.jalnelix.moviehdbox.network.ApiUrls;

public class SearchFragment extends CategoryBaseFragment {

    /**
     * The defaults "" and "0" match the first genre, "All Genres", which selectedIndex 0 also
     * points to.
     */
    String keyword = "";
    String genreId = "0";
    private int selectedIndex;

    public SearchFragment() {

    }

    public SearchFragment(String key) {
        keyword = key;
    }

    @Override
    public void fetchPage() {
        loader.load(ApiUrls.getMoviesUrl(keyword, genreId, ++page, 32), loaderListener);
    }

    @Override
    public void reload() {
        setViewState(false, false);
        page = 0;
        // endOfData is cleared so that scrolling can page again after a genre change.
        endOfData = false;
        adapter.clear();
        fetchPage();
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        MenuItem select = menu.add("Genres");
        select.setIcon(R.drawable.collections_dark);

        r.a(select, 5);
        MenuItem search = menu.add("Search");
        search.setIcon(R.drawable.ic_action_search);

        r.a(search, 5);
        super.a(menu, inflater);
    }

    @Override
    public boolean a(MenuItem item) {
        String strTitle = item.getTitle().toString();
        // Items are matched by title text, so these strings must equal the titles added in the
        // menu method above.
        if (strTitle.equals("Search")) {
            Intent intent = new Intent(i(), FrmCategory.class);
            intent.putExtra("Search", true);
            intent.putExtra("Name", "Search");
            // Search opens a new FrmCategory with an empty key instead of reusing this fragment.
            intent.putExtra("Key", "");
            a(intent);
        } else if (strTitle.equals("Genres")) {
            showGenreDialog();
        }

        return super.a(item);
    }

    private void showGenreDialog() {
        android.support.v7.a.f.a_2 alertDialogBuilder = new android.support.v7.a.f.a_2(i());

        // The array follows app.genres order, so "which" indexes app.genres directly.
        String[] strGenres = new String[app.genres.size()];
        for (int i = 0; i < app.genres.size(); i++) {
            strGenres[i] = app.genres.get(i).name;
        }

        alertDialogBuilder.a("Choose Genres").
                a(strGenres, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking the genre that is already selected only dismisses the dialog;
                        // nothing reloads.
                        if (selectedIndex != which) {
                            genreId = app.genres.get(which).id;
                            reload();
                            selectedIndex = which;
                        }
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.a(R.drawable.collections_dark);
        android.support.v7.a.f alertDialog = alertDialogBuilder.b();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
}
