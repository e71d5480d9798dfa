/*
 * Lets the user pick a city from a string-array resource. The list view shows a filtered copy of
 * that array, and the search box re-filters it on every edit. Tapping a row returns the tapped
 * city as the CITY extra with RESULT_OK and closes the screen. The full array and the shown list
 * are kept apart, so filtering never loses entries.
 */
package com.telvitix.cloudedge.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvitix.cloudedge.R;
import com.telvitix.cloudedge.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：可输入过滤，点击后以 CITY 返回
 */
public class SearchCityActivity extends BaseActivity {
    private String[] cities;
    /**
     * Backing list for the adapter. filter rebuilds it in place and the tap handler reads from it,
     * so a row position always matches the filtered list, not the full array.
     */
    private final List<String> shownCities = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int initLayoutView() {
        return R.layout.activity_search_city;
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.toolbar_primary_tv_title)).setText("选择城市");
        findViewById(R.id.toolbar_primary_iv_back).setOnClickListener(this);
        cities = getResources().getStringArray(R.array.city);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shownCities);
        ListView lvCity = (ListView) findViewById(R.id.activity_search_city_lv_city);
        lvCity.setAdapter(adapter);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("CITY", shownCities.get(position)));
                finish();
            }
        });
        ((EditText) findViewById(R.id.activity_search_city_et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
        // Runs once with no key so every city is listed before the user types, since
        // String.contains with an empty key is true for any entry.
        filter("");
    }

    private void filter(String key) {
        shownCities.clear();
        for (String city : cities) {
            // Matches the key anywhere in the name, case-sensitively, after the caller has trimmed
            // surrounding spaces from the typed text.
            if (city.contains(key)) {
                shownCities.add(city);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
