package com.norroza.Thepishpirik;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host side only: a phone gives an app that targets below API 30 a toast with a view, which Game
 * draws on; Robolectric's makeText gives none.
 */
@Implements(Toast.class)
public class ShadowViewToast extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = new Toast(context);
		toast.setView(new TextView(context));
		toast.setText(text);
		toast.setDuration(duration);
		return toast;
	}
}
