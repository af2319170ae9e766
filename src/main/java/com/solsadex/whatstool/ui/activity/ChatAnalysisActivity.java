/*
 * Reads chat.txt from the app's internal files directory when the upload button is pressed and
 * shows its text in a TextView. The lines are collected into the chatText field, which is then set
 * on the view.
 */
package com.solsadex.whatstool.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solsadex.whatstool.R;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ChatAnalysisActivity extends BaseAdActivity {

    ArrayList<Object> items = new ArrayList<>();
    String chatText = "";
    TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_analysis);
        applyStatusBarColor(R.color.colorPrimary);
        textView = (TextView) findViewById(R.id.textview);
        findViewById(R.id.uploadBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // getFilesDir is the app-private internal storage directory. A missing
                    // chat.txt raises FileNotFoundException, which is an IOException, so it is
                    // caught and only printed.
                    String path = String.valueOf(getFilesDir());
                    File file = new File(path + "/chat.txt");
                    FileInputStream fstream = new FileInputStream(file);
                    // Get the object of DataInputStream
                    DataInputStream in = new DataInputStream(fstream);
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String strLine;
                    //Read File Line By Line
                    while ((strLine = br.readLine()) != null) {
                        // readLine drops each line terminator, so the lines are joined with
                        // nothing between them.
                        chatText += strLine;
                    }
                    textView.setText(chatText);
                    //Close the input stream
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
