package com.solsadex.whatstool.chatting;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.chatting.database.QuickReplyDao;

/**
 * The saved quick replies, and Add to save a new one; the list reloads when the dialog closes.
 */
public class QuickReplyActivity extends AppCompatActivity {

    private QuickReplyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_reply);
        adapter = new QuickReplyAdapter(this);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        findViewById(R.id.add_button).setOnClickListener(view ->
                SaveReplyDialog.newInstance(null).show(getSupportFragmentManager(), "Dialog Fragment"));
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                reload();
            }
        }, false);
        reload();
    }

    private void reload() {
        adapter.quickReplies = new QuickReplyDao(this).getAll();
        adapter.notifyDataSetChanged();
    }
}
