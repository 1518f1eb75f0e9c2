/*
 * Checks that the help screen's Prev and Next buttons cycle through pages h1 to h9 in both
 * directions and that OK finishes the screen with new looping music playing.
 */
package com.norroza.Thepishpirik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import org.junit.Test;

public class HelpActivityTest extends AppTest {

	@Test
	public void pagesWrapBothWaysAndFinishRestartsTheMusic() {
		MainActivity menu = menu();
		HelpActivity help = tap(menu, R.id.buttonHelp, HelpActivity.class);
		// Prev on the first page wraps to the ninth, and Next then wraps back to the first.
		help.findViewById(R.id.buttonPrev).performClick();
		assertEquals(R.drawable.h9, shownResource(help, R.id.imageViewHelp));
		help.findViewById(R.id.buttonNext).performClick();
		assertEquals(R.drawable.h1, shownResource(help, R.id.imageViewHelp));
		help.findViewById(R.id.buttonNext).performClick();
		assertEquals(R.drawable.h2, shownResource(help, R.id.imageViewHelp));

		MediaPlayer menuMusic = MainActivity.backgroundPlayer;
		// Pausing the menu's player first means the playing check can only pass for music that OK
		// started.
		menuMusic.pause();
		help.findViewById(R.id.buttonOk).performClick();
		assertNotSame(menuMusic, MainActivity.backgroundPlayer);
		assertTrue(MainActivity.backgroundPlayer.isPlaying());
		assertTrue(MainActivity.backgroundPlayer.isLooping());
		assertTrue(help.isFinishing());
	}
}
