/*
 * Shows a consent dialog whose text has tappable links to the agreement and privacy pages in a
 * browser chooser, and remembers acceptance in a private file. onCreate reads "data.txt" through
 * get: an empty result keeps the dialog shown, while any content forwards straight to
 * MainActivity. The agree button writes "1" through save, so the next launch skips the dialog. The
 * decline button ends the process without writing, so the dialog appears again next time.
 */
package com.evlelix.gfalg;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class AgreeActivity extends Activity {
    TextView contentText = null;
    TextView titleText = null;
    Button sureBtn = null;
    Button closeBtn = null;
    Button notBtn = null;
    LinearLayout btnGp = null;
    LinearLayout dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        contentText = findViewById(R.id.contentText);
        titleText = findViewById(R.id.titleText);

        String title = "用户服务及隐私保护指导";
        titleText.setText(Html.fromHtml(title));
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(getClickableSpan());
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        btnGp = findViewById(R.id.btnGp);
        dialog = findViewById(R.id.dialog);
        sureBtn = findViewById(R.id.sureBtn);
        closeBtn = findViewById(R.id.closeBtn);
        notBtn = findViewById(R.id.notBtn);

        // Detaches closeBtn from the dialog at startup; the close handler below detaches it again
        // and attaches btnGp in its place.
        if(closeBtn != null) {
            dialog.removeView(closeBtn);
        }

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("SplashActivity", "onClick");
                Intent intent = new Intent(AgreeActivity.this, MainActivity.class);
                startActivity(intent);
                // finish only schedules the activity's teardown, so the save below still runs
                // within this click.
                finish();

                // 写入文件
                try {
                    // After this write, a later launch reads "1" from get, which is not "", so
                    // onCreate goes to the else branch and opens MainActivity directly.
                    save("data.txt", "1");
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });

        notBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("SplashActivity", "onClick");
                // Ends the process without calling save, so the flag file stays absent and the
                // dialog is shown again on the next launch.
                System.exit(0);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = "用户服务及隐私保护指导";
                titleText.setText(Html.fromHtml(title));
                // Resets the dialog to the consent text and scrolls back to the top, so it starts
                // from the first line.
                contentText.setText(getClickableSpan());

                contentText.scrollTo(0, 0);

                dialog.removeView(closeBtn);

                dialog.addView(btnGp);
            }
        });

        ImageView bgImg = findViewById(R.id.bgImg);

        // Stays "" when the file does not exist; get also returns "" if reading fails, because it
        // catches the IOException itself.
        String flag = "";
        try {
            File file = new File(getFilesDir(), "data.txt");

            if(file.exists()) {
                flag = get("data.txt");
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // For example, on a first launch no file exists, so flag is "" and both views are
        // activated; after agreeing, flag is "1" and the activity hands off to MainActivity.
        if (Objects.equals(flag, "")) {
            dialog.setActivated(true);
            bgImg.setActivated(true);
        } else {
            dialog.setActivated(false);
            bgImg.setActivated(false);

            Intent intent = new Intent(AgreeActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds the consent text with four clickable regions; two open the agreement URL and two open
     * the privacy URL, each through a chooser.
     */
    protected SpannableString getClickableSpan() {
        // 设置需要高亮显示的文本
        SpannableString spannableString = new SpannableString("感谢您信任并选择我们游戏！ 我们非常重视您的个人信息和隐私保护，为了保障您的个人权益，在您进入游戏前，请务必审慎阅读《用户协议》《隐私政策》内的所有条款，尤其是： \n 如您已了解各条款，请点击同意开始接受我们提供的服务。为了提供完整的游戏体验，我们会向您申请必要的权限和信息。您可选择允许或拒绝权限，如果拒绝可能会导致部分游戏体验异常\n 为确保本应用处于关闭或后台运行状态下可正常接收到客户端推送的广播信息,本应用须使用(自启动)能力,将存在一定频率通过系统发送广播唤醒本应用自启动或关联启动行为,是因实现功能及服务所必要的。\n 请您特别关注以下条款:\n (1)‘隐私政策’中关于个人设备用户信息的手机和使用说明\n (2)’隐私政策‘中与第三方SDK类服务商数据共享、相关信息收集、自启动和关联启动说明 \n 权限和信息包括: \n   存储权限:游戏缓存   电话权限:读取设备标识用于保护账号安全   您点击“同意”的行为即表示您已阅读完毕并同意《用户协议》及《隐私政策》的全部内容。");

        // 设置高亮文本
        int textLength = spannableString.length();
        Clickable clickableSpan = new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String url = "http://agreement.example/agreement.html";
                intent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(intent,"请选择浏览器"));
            }
        });
        Clickable clickableSpan1 = new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String url = "http://agreement.example/privacy.html";
                intent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(intent,"请选择浏览器"));
            }
        });
        Clickable clickableSpan2 = new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String url = "http://agreement.example/agreement.html";
                intent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(intent,"请选择浏览器"));
            }
        });
        Clickable clickableSpan3 = new Clickable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String url = "http://agreement.example/privacy.html";
                intent.setData(Uri.parse(url));
                startActivity(Intent.createChooser(intent,"请选择浏览器"));
            }
        });

        // These offsets are fixed character indices into the literal above, so any edit to the
        // text before them shifts which characters become links.
        spannableString.setSpan(clickableSpan, 58, 64, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan1, 65, 70, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last two links are positioned from the end of the text, so they stay correct when
        // text is edited earlier but must change when the closing sentence changes.
        spannableString.setSpan(clickableSpan2, textLength - 19, textLength - 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan3, textLength - 12, textLength - 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * FileOutputStream truncates an existing file, so each call replaces the content rather than
     * appending; write errors are only printed.
     */
    public void save(String fileName, String content) throws IOException {
        try {
            File file = new File(getFilesDir(), fileName);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(content.getBytes());
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file from app-private storage in 1024-byte chunks, turning each chunk into a
     * String with the platform default charset.
     */
    public String get(String fileName) throws IOException {
        String content = "";
        byte[] buffer = new byte[1024];
        int length;
        try {
            File file = new File(getFilesDir(), fileName);
            FileInputStream fis = new FileInputStream(file);
            while ((length = fis.read(buffer)) != -1) {
                String string = new String(buffer, 0, length);
                content += string;
            }
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Holds whatever was read before any failure; it is "" when the file could not be opened.
        return content;
    }

}
