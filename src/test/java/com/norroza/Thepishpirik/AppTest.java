package com.norroza.Thepishpirik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Host setup and the taps a player makes, shared by the screen tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void setUpHost() {
		// Robolectric's MediaPlayer has no decoder: give every sound a length, one hour, that no
		// test idles through, since the shadow spins when a looping sound reaches its end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		MainActivity.isCheckedFlag = true;
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.norroza.pishpirik", Context.MODE_PRIVATE);
	}

	static MainActivity menu() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The screen that the last tap started, built from its intent. */
	static <T extends Activity> T open(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T next = Robolectric.buildActivity(screen, intent).setup().get();
		idle(0);
		return next;
	}

	static <T extends Activity> T tap(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		return open(from, screen);
	}

	/** Runs what is due now, then what falls due in the next seconds. */
	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idle();
		if (seconds > 0)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static int shownResource(Activity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Plays a whole game from the first hand slot, waiting 3 s for each answer of the computer,
	 * and returns the end-of-game dialog.
	 */
	static Dialog playGame(ChampionshipMatchActivity match) {
		Dialog before = ShadowDialog.getLatestDialog();
		for (int move = 0; move < 24; move++) {
			match.findViewById(R.id.imageViewPlayer1).performClick();
			idle(3);
		}
		Dialog end = ShadowDialog.getLatestDialog();
		assertTrue(end != before && end.isShowing());
		return end;
	}
}
