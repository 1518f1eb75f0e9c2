/*
 * Plays single-player matches through the real screens and checks what the match shows, what it
 * saves under the player's name, and how the setup screen's saved-game dialog resumes it. The
 * computer's answer runs only when the main looper is idled, so idle(0) and idle(3) decide whether
 * it has happened yet. Card slots are read by their tags, with empty slots skipped.
 */
package com.norroza.Thepishpirik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MatchActivityTest extends AppTest {

	static SinglePlayerActivity setupAs(String name) {
		SinglePlayerActivity setup = tap(menu(), R.id.buttonSinglePlayer, SinglePlayerActivity.class);
		((EditText) setup.findViewById(R.id.editText1)).setText(name);
		return setup;
	}

	/** Card names shown in a row of card slots; an empty slot shows nothing. */
	static List<Object> shown(ChampionshipMatchActivity match, int rowId) {
		LinearLayout row = (LinearLayout) match.findViewById(rowId);
		List<Object> cards = new ArrayList<Object>();
		for (int i = 0; i < row.getChildCount(); i++) {
			ImageView slot = (ImageView) row.getChildAt(i);
			if (slot.getDrawable() != null)
				cards.add(slot.getTag());
		}
		return cards;
	}

	@Test
	public void playOpensTheMatchWithTheSetupAndTheComputerAnswersAfterThreeSeconds() {
		SinglePlayerActivity setup = setupAs("Ann");
		// One Next on each arrow moves the level from 1 to 2 and the max score from 50 to 100.
		setup.findViewById(R.id.nextButtonLevel).performClick();
		setup.findViewById(R.id.nextButtonScore).performClick();
		MatchActivity match = tap(setup, R.id.buttonPlay, MatchActivity.class);

		assertEquals(100, match.score);
		assertEquals(2, match.level);
		assertEquals("Ann", text(match, R.id.TextViewPlayerName));
		assertEquals("100", prefs().getString("AnnMax", null));
		assertEquals("2", prefs().getString("level", null));
		assertEquals("Ann", prefs().getString("playerName", null));
		// The computer's image is chosen so it differs from the player's character.
		assertNotEquals(setup.characterImg, prefs().getString("compImg", null));

		List<Object> hand = shown(match, R.id.linearLayoutPlayer);
		assertEquals(4, hand.size());
		assertEquals(4, shown(match, R.id.linearLayoutComp).size());
		assertTrue(((ImageView) match.findViewById(R.id.imageView14)).getDrawable() != null);

		match.findViewById(R.id.imageViewPlayer1).performClick();
		// idle(0) runs only what is already due, so the player's card has left the hand but the
		// computer has not yet answered.
		idle(0);
		List<Object> left = shown(match, R.id.linearLayoutPlayer);
		assertEquals(3, left.size());
		assertFalse(left.contains(hand.get(0)));
		assertFalse(match.game.isPlayerOneFlag());
		assertEquals(4, shown(match, R.id.linearLayoutComp).size());

		// After three more seconds the computer has played one card and the turn is back with the
		// player.
		idle(3);
		assertEquals(3, shown(match, R.id.linearLayoutComp).size());
		assertTrue(match.game.isPlayerOneFlag());
	}

	@Test
	public void aWholeGameUpdatesTheTotalsThatTheSavedGameDialogShowsAndContinueResumes() {
		SinglePlayerActivity setup = setupAs("Ann");
		// Prev from the default 50 wraps to 300, the largest max score, so the match is expected
		// to outlast one game.
		setup.findViewById(R.id.prevButtonScore).performClick();
		MatchActivity match = tap(setup, R.id.buttonPlay, MatchActivity.class);

		Dialog end = playGame(match);
		String player = text(end, R.id.textViewPlayerScore), comp = text(end, R.id.textViewCompScore);
		// In the first game both totals start at 0, so the round score equals the total, and the
		// totals are saved under AnnCurr and AnnCompCurr.
		assertEquals(text(end, R.id.textViewPlayerRound), player);
		assertEquals(player, prefs().getString("AnnCurr", null));
		assertEquals(comp, prefs().getString("AnnCompCurr", null));
		// All 52 cards end up collected: 48 from the six dealt rounds plus the 4 first laid on the
		// ground.
		assertEquals(48 + 4, Integer.valueOf(text(end, R.id.textViewPlayerCards)) + Integer.valueOf(text(end, R.id.textViewCompCards)));

		// Back finishes the match and starts the single-player setup, whose saved-game dialog
		// reads the totals just saved.
		match.onBackPressed();
		assertTrue(match.isFinishing());
		setup = open(match, SinglePlayerActivity.class);
		Dialog saved = ShadowDialog.getLatestDialog();
		assertEquals("Max Score 300", text(saved, R.id.textViewMax));
		assertEquals("Ann", text(saved, R.id.textViewPlayer));
		assertEquals(player, text(saved, R.id.textViewPlayerScore));
		assertEquals(comp, text(saved, R.id.textViewCompScore));

		saved.findViewById(R.id.buttonContinue).performClick();
		MatchActivity resumed = open(setup, MatchActivity.class);
		assertEquals(300, resumed.score);
		assertEquals("Ann", resumed.playerName);
		end = playGame(resumed);
		// The resumed match adds the new round to the saved total rather than starting again from
		// 0.
		assertEquals(Integer.valueOf(player) + Integer.valueOf(text(end, R.id.textViewPlayerRound)),
				(int) Integer.valueOf(text(end, R.id.textViewPlayerScore)));
	}

	@Test
	public void aTotalReachingTheTargetEndsTheMatchAndClearsTheSavedGame() {
		// Both totals sit one point under a max score of 50, so the test expects the first game to
		// finish the match.
		prefs().edit().putString("playerName", "Ann").putString("AnnMax", "50").putString("AnnCurr", "49")
				.putString("AnnCompCurr", "49").putString("level", "3").putString("playerImg", "n4")
				.putString("compImg", "n7").commit();
		SinglePlayerActivity setup = tap(menu(), R.id.buttonSinglePlayer, SinglePlayerActivity.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
		MatchActivity match = open(setup, MatchActivity.class);
		assertEquals(3, match.level);

		Dialog end = playGame(match);
		int player = Integer.valueOf(text(end, R.id.textViewPlayerScore));
		int comp = Integer.valueOf(text(end, R.id.textViewCompScore));
		// A tie counts as the player's win.
		String winner = player >= comp ? "Ann" : "Computer";
		assertEquals(winner + " wins! Ann " + player + ", Computer " + comp, ShadowToast.getTextOfLatestToast());
		assertEquals("0", prefs().getString("AnnCurr", null));
		assertEquals("0", prefs().getString("AnnCompCurr", null));
		assertEquals("0", prefs().getString("playerName", null));
		// Single-player keys carry no "Champion" suffix, so no key written here may end with it.
		for (String key : prefs().getAll().keySet())
			assertFalse(key, key.endsWith("Champion"));

		assertTrue(match.isFinishing());
		open(match, SinglePlayerActivity.class);
		// The saved name is now "0", so the setup screen shows no saved-game dialog and the latest
		// dialog is still the end-of-game one.
		assertEquals(end, ShadowDialog.getLatestDialog());
	}
}
