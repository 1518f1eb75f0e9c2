/*
 * Checks the menu: it is the app's launch screen, each button starts its own screen, the sound box
 * sets the shared flag, and the background music follows pause and resume.
 */
package com.norroza.Thepishpirik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTest {

	@Test
	public void menuOpensEachScreenSetsTheSoundAndPlaysTheMusic() {
		String launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.norroza.Thepishpirik").getComponent().getClassName();
		assertEquals(MainActivity.class.getName(), launcher);

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity menu = controller.get();
		assertTrue(MainActivity.backgroundPlayer.isPlaying());
		assertTrue(MainActivity.backgroundPlayer.isLooping());

		// Each tap consumes the next started intent, so every button's screen is checked against
		// its own intent.
		tap(menu, R.id.buttonSinglePlayer, SinglePlayerActivity.class);
		tap(menu, R.id.buttonChampionship, ChampionshipActivity.class);
		tap(menu, R.id.buttonHelp, HelpActivity.class);

		CheckBox sound = (CheckBox) menu.findViewById(R.id.checkBoxSound);
		// The box starts checked because setUpHost resets the static flag before every test.
		assertTrue(sound.isChecked());
		sound.performClick();
		assertFalse(MainActivity.isCheckedFlag);
		sound.performClick();
		assertTrue(MainActivity.isCheckedFlag);

		// pause and resume drive onPause and onResume, which pause and restart the static player.
		controller.pause();
		assertFalse(MainActivity.backgroundPlayer.isPlaying());
		controller.resume();
		assertTrue(MainActivity.backgroundPlayer.isPlaying());
	}
}
