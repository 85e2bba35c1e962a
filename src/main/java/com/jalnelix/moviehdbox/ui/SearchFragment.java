/*
 * Pages through search results for a keyword filtered by genre, and adds Genres and Search actions
 * to the menu. The genre dialog changes genreId and calls reload, which resets paging and
 * refetches from page 1 with the new filter.
 */
package com.jalnelix.moviehdbox.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.jalnelix.moviehdbox.R;
import com.jalnelix.moviehdbox.network.ApiUrls;

public class SearchFragment extends CategoryBaseFragment {

    String keyword = "";
    /**
     * "0" and a selectedIndex of 0 both point at the first genre UIApplication.loadGenres adds,
     * All Genres.
     */
    String genreId = "0";
    private int selectedIndex;

    /**
     * A public no-argument constructor lets the framework recreate the fragment; the keyword then
     * stays empty.
     */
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
        // endOfData is cleared so the new query can page again after the old one ran out.
        endOfData = false;
        adapter.clear();
        fetchPage();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuItem select = menu.add("Genres");
        select.setIcon(R.drawable.collections_dark);

        select.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        MenuItem search = menu.add("Search");
        search.setIcon(R.drawable.ic_action_search);

        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String strTitle = item.getTitle().toString();
        // Items are matched by title, so these strings must equal those passed to menu.add.
        if (strTitle.equals("Search")) {
            Intent intent = new Intent(getActivity(), FrmCategory.class);
            intent.putExtra("Search", true);
            intent.putExtra("Name", "Search");
            // Opens a new search screen with an empty key rather than searching in place.
            intent.putExtra("Key", "");
            startActivity(intent);
        } else if (strTitle.equals("Genres")) {
            showGenreDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showGenreDialog() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());

        // Needs app, which is set in onCreateView; dialog positions equal positions in app.genres.
        String[] strGenres = new String[app.genres.size()];
        for (int i = 0; i < app.genres.size(); i++) {
            strGenres[i] = app.genres.get(i).name;
        }

        alertDialogBuilder.setTitle("Choose Genres").
                setSingleChoiceItems(strGenres, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking the current genre only closes the dialog; another genre triggers
                        // reload before selectedIndex is updated.
                        if (selectedIndex != which) {
                            genreId = app.genres.get(which).id;
                            reload();
                            selectedIndex = which;
                        }
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.setIcon(R.drawable.collections_dark);
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }
}
