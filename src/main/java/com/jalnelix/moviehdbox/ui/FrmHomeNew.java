/*
 * Lists the genres held by the application object and routes taps. A genre row starts the category
 * screen with that genre's ID and Name. The Search menu item starts the same screen in search mode
 * with an empty key. Row positions are mapped back to app.genres by index, so that list must keep
 * its order while this screen is showing.
 */
package com.jalnelix.moviehdbox.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalnelix.moviehdbox.R;
import com.jalnelix.moviehdbox.bll.Genre;

import java.util.ArrayList;

/**
 * Home of the movie browser: the genres. A tap opens that genre's movies; the Search action opens
 * the search screen.
 */
public class FrmHomeNew extends Activity {
    protected UIApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_home_new);
        app = (UIApplication) getApplication();
        // Names are copied once, in app.genres order, so row i on screen corresponds to
        // app.genres.get(i).
        ArrayList<String> names = new ArrayList<>();
        for (Genre genre : app.genres)
            names.add(genre.name);
        ListView listView = (ListView) findViewById(R.id.genreList);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Genre genre = app.genres.get(position);
                Intent intent = new Intent(FrmHomeNew.this, FrmCategory.class);
                intent.putExtra("ID", genre.id);
                intent.putExtra("Name", genre.name);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added without an id, so onOptionsItemSelected recognises it by its title;
        // changing the title here must be matched there.
        MenuItem search = menu.add("Search");
        search.setIcon(R.drawable.ic_action_search);
        // Shown on the action bar, with its text, when there is room; otherwise it goes to the
        // overflow menu.
        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getTitle().toString().equals("Search")) {
            Intent intent = new Intent(this, FrmCategory.class);
            // Name becomes the category screen's title, and the empty Key opens search with no
            // query yet.
            intent.putExtra("Search", true);
            intent.putExtra("Name", "Search");
            intent.putExtra("Key", "");
            startActivity(intent);
            return true;
        }
        // Any other item, such as the home button, gets the default handling.
        return super.onOptionsItemSelected(item);
    }
}
