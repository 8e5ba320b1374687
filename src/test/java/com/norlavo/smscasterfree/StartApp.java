/*
 * Finds the screen to open from the package manager's launch intent rather than by naming a class,
 * so the test follows whatever the manifest marks as launcher. NATIVE graphics mode lets draw()
 * produce real pixels for the saved image.
 */
package com.norlavo.smscasterfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import phone.ContactBook;
import phone.SmsInbox;

/**
 * Starts the app as the phone would: the manifest's launcher activity, with the stand-ins of the
 * phone's SMS and contacts in place. Prints the main menu's buttons and saves target/start.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Same provider set-up as Screens.phone(), without clearing SmsService.sentTo.
		Robolectric.setupContentProvider(SmsInbox.class, "sms");
		Robolectric.setupContentProvider(ContactBook.class, "com.android.contacts");
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		View root = activity.getWindow().getDecorView();
		System.out.println("Started " + launcher.getSimpleName() + ", buttons:");
		printButtons(root);
		// The bitmap takes the size the decor view got during setup(); the target directory must
		// exist or FileOutputStream throws.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality value has no effect on the image.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}

	/**
	 * Walks the view tree depth first: a Button is printed and not searched further, a view group
	 * is searched child by child in order, and any other view is skipped.
	 */
	static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("  [" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
