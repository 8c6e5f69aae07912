/*
 * Builds the start screen's list from two parallel string arrays: titles for display and class
 * names for action. A tap opens the class at the same position. Activities open through
 * ActivityLauncher and its interstitial; other classes are created and their runIntent is called.
 */
package com.ixlerel.dev19481.app747028;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start screen ("activity 000"): lists the app's entries and opens the one tapped.
 */
public class MainActivity extends AndromoActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.app_name);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes after super.onCreate, which has set the support action bar that this call needs.
        setToolbarTitle(R.string.app_name);

        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.activity_000_titles)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openEntry(position);
            }
        });
    }

    /**
     * An entry whose class is an Activity opens that screen; any other class is created and runs its
     * intent (the store links).
     */
    private void openEntry(int position) {
        try {
            // An index past the end of the class array, an unknown class, or a missing public
            // no-argument constructor or runIntent(Context) all land in the catch, so the tap does
            // nothing.
            Class<?> entry = Class.forName(getParentClassNamesArray()[position]);
            if (Activity.class.isAssignableFrom(entry)) {
                ActivityLauncher.launch(this, new Intent(this, entry));
            } else {
                // Needs a public runIntent that takes a Context; it is called on a fresh instance,
                // with this screen as the argument.
                entry.getMethod("runIntent", Context.class).invoke(entry.newInstance(), this);
            }
        } catch (Exception e) {
            // no such entry to open
        }
    }
}
