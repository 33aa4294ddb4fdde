/*
 * Shows a consent dialog whose body text carries clickable spans. Accepting opens MainActivity,
 * finishes, and writes "1" to data.txt through save. Declining ends the process. On creation,
 * data.txt is read through get: empty or absent content keeps the dialog activated, and any other
 * content goes straight to MainActivity. The close button restores the consent text and swaps
 * itself back for the button group.
 */
package com.evlelix.gfalg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public class AgreeActivity1 extends AgreeActivity {
    TextView titleText = null;
    TextView contentText = null;
    LinearLayout btnGp = null;
    Button notBtn = null;
    Button sureBtn = null;
    Button closeBtn = null;
    LinearLayout dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With consent saved, AgreeActivity has already opened MainActivity and finished.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_main);
        contentText = findViewById(R.id.contentText);
        titleText = findViewById(R.id.titleText);
        titleText.setText(Html.fromHtml("用户服务及隐私保护指导"));
        // LinkMovementMethod is what lets the clickable spans in contentText react to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(getClickableSpan());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        btnGp = findViewById(R.id.btnGp);
        dialog = findViewById(R.id.dialog);
        sureBtn = findViewById(R.id.sureBtn);
        closeBtn = findViewById(R.id.closeBtn);
        notBtn = findViewById(R.id.notBtn);

        // The close button starts detached so only the button group shows, and its own listener
        // later removes it again before re-adding btnGp.
        if (closeBtn != null) {
            dialog.removeView(closeBtn);
        }
        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("SplashActivity", "onClick");
                Intent intent = new Intent(AgreeActivity1.this, MainActivity.class);
                startActivity(intent);
                AgreeActivity1.this.finish();
                // finish() does not stop this method, so the file is still written after
                // MainActivity starts; a write failure crashes the app as a RuntimeException.
                try {
                    save("data.txt", "1");
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        notBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("SplashActivity", "onClick");
                // Nothing is saved here, so data.txt stays absent or empty and the dialog appears
                // again on the next launch.
                System.exit(0);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                titleText.setText(Html.fromHtml("用户服务及隐私保护指导"));
                contentText.setText(getClickableSpan());
                // Scrolling back to the top shows the restored text from its start.
                contentText.scrollTo(0, 0);
                dialog.removeView(closeBtn);
                dialog.addView(btnGp);
            }
        });
        ImageView bgImg = findViewById(R.id.bgImg);
        // data.txt holds the saved acceptance; without it the dialog is shown
        File dataPath = new File(getFilesDir(), "data.txt");
        // Defaulting to "" makes a missing file and an empty file both count as not accepted,
        // while content such as "1" skips the dialog.
        String data = "";
        try {
            if (dataPath.exists()) {
                data = get("data.txt");
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (Objects.equals(data, "")) {
            dialog.setActivated(true);
            bgImg.setActivated(true);
        } else {
            dialog.setActivated(false);
            bgImg.setActivated(false);
            Intent intent = new Intent(AgreeActivity1.this, MainActivity.class);
            startActivity(intent);
            AgreeActivity1.this.finish();
        }
    }
}
