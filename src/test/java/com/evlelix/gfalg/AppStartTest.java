/*
 * Drives the app's first launch under Robolectric: the splash screen, the consent screen it opens,
 * and what each consent button leads to. openConsent builds SplashActivity, advances the main
 * looper so its delayed hand-off runs, then builds AgreeActivity from the intent the splash
 * started. The agree test checks the saved consent and that a later consent screen skips straight
 * on. The decline test installs Host.guard first so the exit call surfaces as ExitAsked.
 */
package com.evlelix.gfalg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;

/** The splash, then the consent dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private AgreeActivity openConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Color.WHITE,
                ((ColorDrawable) shadowOf(splash).getContentView().getBackground()).getColor());
        // Nothing has started yet, because QuickSdkSplashActivity posts onSplashStop with a delay
        // rather than calling it at once.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // One second matches SPLASH_MILLIS (1000), so the posted onSplashStop runs; with a shorter
        // idle, next would be null and next.getComponent() would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AgreeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(AgreeActivity.class, next).setup().get();
    }

    @Test
    public void consentShowsTitleAndTextWithFourLinksThroughChooser() {
        AgreeActivity agree = openConsent();
        assertEquals("用户服务及隐私保护指导", agree.titleText.getText().toString());
        assertFalse(agree.isFinishing());

        Spanned text = (Spanned) agree.contentText.getText();
        assertTrue(text.toString().startsWith("感谢您信任并选择我们游戏"));
        Clickable[] links = text.getSpans(0, text.length(), Clickable.class);
        // getSpans promises no order, so the links are sorted by start offset to pair each one
        // with pages[i].
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        String[] pages = {"agreement", "privacy", "agreement", "privacy"};
        assertEquals(pages.length, links.length);
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(agree.contentText);
            Intent chooser = shadowOf(agree).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("http://agreement.example/" + pages[i] + ".html", view.getDataString());
        }
    }

    /** The README's start: SplashActivity, the launcher, on through AgreeActivity to the game. */
    @Test
    public void agreeOpensTheGameAndSavesConsentSoTheNextLaunchGoesStraightThere() throws Exception {
        AgreeActivity agree = openConsent();
        agree.sureBtn.performClick();

        Intent toGame = shadowOf(agree).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toGame.getComponent().getClassName());
        File data = new File(agree.getFilesDir(), "data.txt");
        // Consent is expected to be saved as the text "1" in data.txt in the app's files
        // directory.
        assertEquals("1", new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        // MainActivity is built by hand here, so the device must first report OpenGL ES 2.0
        // (0x20000), as Host.startGame does.
        Host.deviceGlEsVersion(0x20000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toGame).setup().get();
        assertSame(Host.game().getRootFrameLayout(), shadowOf(main).getContentView());

        // This screen is built with no intent; since data.txt now exists, it is expected to finish
        // at once and start MainActivity.
        AgreeActivity again = Robolectric.buildActivity(AgreeActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineEndsTheProcessAndSavesNothing() {
        AgreeActivity agree = openConsent();
        // Installed before the click so that the exit call throws ExitAsked instead of ending the
        // test JVM.
        Host.guard();

        Host.ExitAsked exit = assertThrows(Host.ExitAsked.class, agree.notBtn::performClick);
        assertEquals(0, exit.status);
        assertFalse(new File(agree.getFilesDir(), "data.txt").exists());
        assertNull(shadowOf(agree).getNextStartedActivity());
    }
}
