package com.solsadex.whatstool.chatting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.solsadex.whatstool.R;

/**
 * Lists the country codes; a tap returns the chosen one as "code" with result code 100.
 */
public class CountryCodeSelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        final String[] countries = getResources().getStringArray(R.array.country_codes);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, countries));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Each entry is "+CODE Country", so the code is the part before the first space.
            setResult(100, new Intent().putExtra("code", countries[position].split(" ")[0]));
            finish();
        });
    }
}
