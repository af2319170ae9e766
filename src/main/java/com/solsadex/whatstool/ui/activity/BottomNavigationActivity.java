package com.solsadex.whatstool.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.c_2;

import com.solsadex.whatstool.R;

/**
 * Inflates activity_bottom_navigation and looks up its message and navigation views; it does
 * nothing else.
 */
public class BottomNavigationActivity extends c_2 {

    private TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_navigation);

        messageView = findViewById(R.id.message);
        findViewById(R.id.navigation);
    }
}
