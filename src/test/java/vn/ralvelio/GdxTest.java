/*
 * Helpers for desktop tests. launch starts one LwjglApplication for the whole JVM and returns its
 * listener. Most other helpers post work to that application's render thread, block the test
 * thread until it has run, and rethrow what it threw. Because the application is shared, tests in
 * different classes see one game and its stored settings.
 */
package vn.ralvelio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import vn.ralvelio.game.DesktopLauncher;

/**
 * Starts the desktop program once per test JVM, as DesktopLauncher does, under a fresh home for
 * its stored settings, and runs test code on its render thread.
 */
public class GdxTest {

	public static Object launch(String... args) {
		// Once started, later calls skip the setup and return the same listener.
		if (Gdx.app == null) {
			File home = new File("test-home");
			delete(home);
			home.mkdirs();
			System.setProperty("user.home", home.getAbsolutePath());
			DesktopLauncher.main(args);
		}
		return ((LwjglApplication) Gdx.app).getApplicationListener();
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		// listFiles is null for a plain or missing file, so the recursion stops there and the file
		// itself is deleted.
		if (children != null)
			for (File child : children)
				delete(child);
		file.delete();
	}

	@SuppressWarnings("unchecked")
	public static <T> T onRender(Callable<T> body) {
		// Slot 0 holds the value and slot 1 whatever the body threw; a lambda can only write
		// through a final reference.
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result[0] = body.call();
			} catch (Throwable t) {
				result[1] = t;
			}
			done.countDown();
		});
		try {
			if (!done.await(20, TimeUnit.SECONDS))
				throw new AssertionError("the render thread did not run the test code");
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// Errors such as failed assertions pass through as they are; other throwables are wrapped.
		if (result[1] instanceof Error)
			throw (Error) result[1];
		if (result[1] != null)
			throw new AssertionError(result[1]);
		return (T) result[0];
	}

	public static void run(Runnable body) {
		onRender(() -> {
			body.run();
			return null;
		});
	}

	public static void until(Callable<Boolean> condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		// Each check runs on the render thread, 30 ms apart, until it is true or 20 s have passed.
		while (!onRender(condition)) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(30);
		}
	}

	/** What a click does to a button. */
	public static void press(Button button) {
		run(() -> button.setChecked(!button.isChecked()));
	}

	public static void key(int keycode) {
		run(() -> {
			// Both events go to the current input processor, so actions on press and on release
			// are both reached.
			Gdx.input.getInputProcessor().keyDown(keycode);
			Gdx.input.getInputProcessor().keyUp(keycode);
		});
	}

	/** The text of the newest dialog on the stage, or null; read it on the render thread. */
	public static String dialogText(Stage stage) {
		String text = null;
		// Each label overwrites the last, so the newest dialog's last label wins; every child of a
		// dialog's content table must be a Label.
		for (Actor actor : stage.getActors())
			if (actor instanceof Dialog)
				for (Actor child : ((Dialog) actor).getContentTable().getChildren())
					text = ((Label) child).getText().toString();
		return text;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) {
		try {
			// getDeclaredField searches only the runtime class, not its superclasses.
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(object);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
