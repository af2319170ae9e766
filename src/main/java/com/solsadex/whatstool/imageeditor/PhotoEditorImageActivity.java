package com.solsadex.whatstool.imageeditor;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.constants.ExtraKeys;
import com.solsadex.whatstool.download.ShareUtils;

/**
 * The status editor: shows the image or the caption it was given and sends it to WhatsApp as a
 * status.
 */
public class PhotoEditorImageActivity extends AppCompatActivity {

    private String image;
    private String caption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        image = getIntent().getStringExtra(ExtraKeys.get_image_for_status.toString());
        caption = getIntent().getStringExtra(ExtraKeys.get_caption_for_status.toString());
        ImageView imageView = findViewById(R.id.image_view);
        TextView captionView = findViewById(R.id.textView);
        if (image != null) {
            imageView.setImageURI(Uri.parse(image));
        }
        captionView.setText(caption);
        findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (image != null) {
                    ShareUtils.shareImageWithTextToWhatsApp(PhotoEditorImageActivity.this, Uri.parse(image), caption);
                } else {
                    ShareUtils.shareTextToWhatsApp(PhotoEditorImageActivity.this, caption);
                }
            }
        });
    }
}
