/*
 * Checks the single-player and championship setup screens: the level, character and max-score
 * arrows wrap around, Play refuses a bad name, the computer's characters avoid the player's, and
 * the saved-game dialog appears only when a name is stored. Each helper opens a fresh menu, so
 * every call builds a new setup screen.
 */
package com.norroza.Thepishpirik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;

public class SetupScreensTest extends AppTest {

	static SinglePlayerActivity single() {
		return tap(menu(), R.id.buttonSinglePlayer, SinglePlayerActivity.class);
	}

	static ChampionshipActivity championship() {
		return tap(menu(), R.id.buttonChampionship, ChampionshipActivity.class);
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	@Test
	public void arrowsWrapBothWays() {
		SinglePlayerActivity setup = single();
		// Levels run 1 to 3 and characters n1 to n9; stepping back from the first value gives the
		// last, and stepping on from the last gives the first.
		click(setup, R.id.prevButtonLevel);
		assertEquals(3, setup.level);
		assertEquals(R.drawable.level3, shownResource(setup, R.id.imageViewLevel));
		click(setup, R.id.nextButtonLevel);
		assertEquals(1, setup.level);
		click(setup, R.id.prevButtonCharacter);
		assertEquals("n9", setup.characterImg);
		assertEquals(R.drawable.n9, shownResource(setup, R.id.imageViewCharacter));
		click(setup, R.id.nextButtonCharacter);
		assertEquals("n1", setup.characterImg);
		// Max scores run from 50 to 300: Prev from the default 50 gives 300, and Next from 300
		// gives 50 again.
		click(setup, R.id.prevButtonScore);
		assertEquals("300", text(setup, R.id.textViewScore));
		assertEquals(300, setup.score);
		click(setup, R.id.nextButtonScore);
		assertEquals(50, setup.score);

		ChampionshipActivity championship = championship();
		// The championship setup offers no level choice; its level panel is hidden.
		assertEquals(View.INVISIBLE, championship.findViewById(R.id.relativeLayoutLevel).getVisibility());
		click(championship, R.id.prevButtonCharacter);
		assertEquals("n9", championship.characterImg);
		click(championship, R.id.nextButtonCharacter);
		assertEquals("n1", championship.characterImg);
	}

	@Test
	public void playRefusesAnEmptyOrTooLongNameOnBothSetupScreens() {
		for (Activity setup : new Activity[] { single(), championship() }) {
			EditText name = (EditText) setup.findViewById(R.id.editText1);
			// An empty name is refused by writing an error message into the name field itself
			// instead of starting a match.
			click(setup, R.id.buttonPlay);
			assertEquals("Enter player name!", name.getText().toString());
			name.setText("123456789012345678901");
			click(setup, R.id.buttonPlay);
			assertEquals("Max length 20 character!", name.getText().toString());
			// The error text is 24 characters long, so pressing Play again is refused as too long
			// and shows the same message.
			click(setup, R.id.buttonPlay);
			assertEquals("Max length 20 character!", name.getText().toString());
			assertNull(shadowOf(setup).getNextStartedActivity());

			// Exactly 20 characters is the longest name allowed, and it reaches the next screen as
			// the "name" extra.
			name.setText("12345678901234567890");
			click(setup, R.id.buttonPlay);
			assertEquals("12345678901234567890", shadowOf(setup).getNextStartedActivity().getStringExtra("name"));
		}
	}

	@Test
	public void opponentsAreNeverThePlayersCharacter() {
		ChampionshipActivity championship = championship();
		click(championship, R.id.buttonPlay);
		// One step from the default n1 makes the player n2, which none of the three opponents may
		// be.
		click(championship, R.id.nextButtonCharacter);
		((EditText) championship.findViewById(R.id.editText1)).setText("Bo");
		click(championship, R.id.buttonPlay);
		ArrayList<String> opponents = shadowOf(championship).getNextStartedActivity().getStringArrayListExtra("compImg");
		assertEquals(3, new HashSet<String>(opponents).size());
		assertEquals(3, opponents.size());
		assertFalse(opponents.contains("n2"));
		// The saved form is the names joined by commas with a trailing comma.
		assertEquals(String.join(",", opponents) + ",", prefs().getString("compImgArr", null));

		SinglePlayerActivity single = single();
		// Nine steps pass every character once, and a fresh random pick is checked after each.
		for (int i = 0; i < 9; i++) {
			click(single, R.id.nextButtonCharacter);
			single.chooseCompImgRandom();
			assertNotEquals(single.characterImg, single.compImg);
		}
	}

	@Test
	public void theSavedGameDialogShowsOnlyForASavedNameAndNewGameForgetsIt() {
		single();
		championship();
		// With no saved name neither setup screen shows a dialog.
		assertNull(ShadowDialog.getLatestDialog());

		prefs().edit().putString("playerName", "Ann").putString("playerNameChampion", "Bo")
				.putString("BoMaxChampion", "101").putString("BoCurrChampion", "40").commit();
		single();
		Dialog saved = ShadowDialog.getLatestDialog();
		assertEquals("Ann", text(saved, R.id.textViewPlayer));
		// New Game closes the dialog and writes "0" as the saved name, which later counts as no
		// saved game.
		saved.findViewById(R.id.buttonNewGame).performClick();
		assertFalse(saved.isShowing());
		assertEquals("0", prefs().getString("playerName", null));

		championship();
		saved = ShadowDialog.getLatestDialog();
		assertTrue(saved.isShowing());
		assertEquals("Max Score 101", text(saved, R.id.textViewMax));
		assertEquals("40", text(saved, R.id.textViewPlayerScore));
		saved.findViewById(R.id.buttonNewGame).performClick();
		assertEquals("0", prefs().getString("playerNameChampion", null));

		single();
		championship();
		// After both New Game presses neither screen opens a new dialog, so the latest is still
		// the championship's.
		assertEquals(saved, ShadowDialog.getLatestDialog());
	}
}
