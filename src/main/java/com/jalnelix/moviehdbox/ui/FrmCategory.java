/*
 * One host screen with two modes, chosen by the Search extra. Genre mode shows a GenreFragment
 * built from the Name and ID extras. Search mode reveals the search box and shows a SearchFragment
 * for the Key extra. Each submitted search puts a new fragment for the box's text into
 * R.id.content, so only the latest search stays on screen. The action bar title is always the Name
 * extra.
 */
package com.jalnelix.moviehdbox.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnelix.moviehdbox.R;
import com.jalnelix.moviehdbox.bll.Genre;

/**
 * Hosts a genre's movies ("ID", "Name"), or with "Search" the search results for "Key" under a
 * search box whose submitted text starts a new search.
 */
public class FrmCategory extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_category_host);
        // getExtras is used without a null check, so this screen must be started with extras;
        // FrmHomeNew supplies them in both modes.
        Bundle extras = getIntent().getExtras();
        getActionBar().setTitle(extras.getString("Name"));
        EditText searchBox = (EditText) findViewById(R.id.searchBox);
        if (extras.getBoolean("Search")) {
            searchBox.setVisibility(View.VISIBLE);
            // Any editor action starts a search, whatever its actionId and even for empty text.
            searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    show(new SearchFragment(v.getText().toString()));
                    return true;
                }
            });
            // Key defaults to an empty string when the extra is absent.
            show(new SearchFragment(extras.getString("Key", "")));
        } else {
            show(new GenreFragment(new Genre(extras.getString("Name"), extras.getString("ID"))));
        }
    }

    private void show(Fragment fragment) {
        // replace is not added to the back stack, so back leaves the screen instead of returning
        // to an earlier search.
        getFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }
}
