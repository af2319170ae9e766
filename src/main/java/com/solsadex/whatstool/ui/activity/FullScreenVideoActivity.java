/*
 * Plays a video from an intent string in a looping VideoView, reusing the full-screen image layout
 * with the image view hidden. A non-empty "notification_data" extra replaces the "url" extra. The
 * parsed Uri is kept in videoUri for the share and options buttons. Tapping the video toggles
 * pause and play. savedPosition carries the playback position between that tap handler and the
 * onPause and onResume callbacks, so playback picks up where it stopped.
 */
package com.solsadex.whatstool.ui.activity;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solsadex.whatstool.R;
import com.solsadex.whatstool.download.ShareUtils;
import com.solsadex.whatstool.ui.imageoptions.ImageOptionsMenu;

public class FullScreenVideoActivity extends BaseAdActivity {

    private Uri videoUri;

    private VideoView videoView;
    private ProgressBar progressBar;
    private ImageView imageView;
    private FloatingActionButton fab;
    private Button generateButton;
    /**
     * Last position in milliseconds from getCurrentPosition. It is written on a tap-pause and in
     * onPause, and read by the tap-play branch and by onResume.
     */
    int savedPosition;

    public void onCloseClicked(View view) {
        ActivityCompat.finishAfterTransition(this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);

        imageView = (ImageView) findViewById(R.id.image_view);
        videoView = (VideoView) findViewById(R.id.videoView);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        progressBar.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        String uri = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("notification_data"))) {
            uri = getIntent().getStringExtra("notification_data");
        }
        videoUri = Uri.parse(uri);
        videoView.setVideoURI(videoUri);
        // Playback starts only once the player is prepared, so the progress bar stays visible
        // until then. Looping makes the clip restart at its end instead of stopping.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true);
                progressBar.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the video is not playing, seeking to savedPosition before start returns to
                // the spot where the last tap or onPause stopped it.
                if (videoView.isPlaying()){
                    savedPosition = videoView.getCurrentPosition();
                    videoView.pause();
                } else {
                    videoView.seekTo(savedPosition);
                    videoView.start();
                }
            }
        });
        applyStatusBarColor(R.color.colorAccent);

        fab = (FloatingActionButton) findViewById(R.id.floatingActionButton);
        // Shares videoUri through ShareUtils.shareImageChooser with an empty string as the text
        // argument.
        fab.setOnClickListener(e -> ShareUtils.shareImageChooser(this, "", videoUri));

        generateButton = (Button) findViewById(R.id.generate_button);
        generateButton.setVisibility(View.GONE);

        showAdIfAllowed();

        FloatingActionButton downloadfloatingActionButton = findViewById(R.id.downloadfloatingActionButton);
        // Only sources whose string contains "http" turn the options button visible here. For
        // other sources its visibility is whatever the layout sets.
        if (uri != null && uri.contains("http")) {
            downloadfloatingActionButton.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.floatingActionButtonCreateStatus).setVisibility(View.GONE);
        // 0 is FloatingActionButton.SIZE_NORMAL. The button is restyled as an overflow menu that
        // opens ImageOptionsMenu for videoUri.
        downloadfloatingActionButton.setSize(0);
        downloadfloatingActionButton.setImageResource(R.drawable.ic_more_vert_black_24dp);
        downloadfloatingActionButton.setOnClickListener(view -> ImageOptionsMenu.showImageMenu(view, this, videoUri));

    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that arrives while videoView is still unassigned.
        if (videoView != null) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            // The stored position is requested before resume() reopens the video.
            videoView.seekTo(savedPosition);
            videoView.resume();
        }
    }
}
