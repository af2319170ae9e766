package com.solsadex.whatstool.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solsadex.whatstool.R;

/**
 * The launcher: inflates activity_bottom_navigation, which holds the home fragment of tools, and
 * looks up its message and navigation views.
 */
public class BottomNavigationActivity extends AppCompatActivity {

    private TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_navigation);

        messageView = findViewById(R.id.message);
        findViewById(R.id.navigation);
    }
}
