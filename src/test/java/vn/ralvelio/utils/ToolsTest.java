/*
 * Tests drive the parameter editor, both stored top-ten lists and the particle test through
 * GdxTest, typing, pressing and waiting on the application's thread, then check the file, scores
 * or emitter that results. The one editor instance is launched once and shared by the editor test.
 */
package vn.ralvelio.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static vn.ralvelio.GdxTest.launch;
import static vn.ralvelio.GdxTest.onRender;
import static vn.ralvelio.GdxTest.press;
import static vn.ralvelio.GdxTest.run;
import static vn.ralvelio.GdxTest.until;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import vn.ralvelio.game.controller.HighScores;

/**
 * The parameter editor as the launcher starts it with an argument, the particle test, and the
 * stored top ten the rounds rest on.
 */
public class ToolsTest {
	static WindowsUI ui;

	@BeforeClass
	public static void start() throws Exception {
		ui = (WindowsUI) launch("ui");
		// The tests press ui.save, so they must not start before the editor has built it.
		until(() -> ui.save != null);
	}

	@Test
	public void windowsUiSaveWritesTheTypedParametersAndNothingWhileAFieldIsEmpty() throws Exception {
		FileHandle file = onRender(() -> Gdx.files.local("data/test1.xml"));
		// Deleting first means exists() later reflects only this test's saves.
		file.delete();
		type(ui.textFieldProbability, "0.5");
		press(ui.save);
		until(() -> !ui.save.isChecked());
		// Only probability was typed, so a save with another field still empty must write no file.
		assertFalse(file.exists());
		type(ui.textFieldHigh, "12");
		press(ui.save);
		until(() -> file.exists() && !ui.save.isChecked());
		String xml = file.readString();
		// The high value typed as 12 is stored as 12.0.
		assertTrue(xml, xml.contains("id=\"test\"") && xml.contains("probability=\"0.5\"")
				&& xml.contains("high=\"12.0\""));
	}

	/** What a user's typing does to a text field: it takes the focus, then the stage gets the keys. */
	private static void type(TextField field, String text) {
		run(() -> {
			field.getStage().setKeyboardFocus(field);
			for (char character : text.toCharArray())
				Gdx.input.getInputProcessor().keyTyped(character);
		});
	}

	@Test
	public void highScoresKeepTenSortedThroughWriteAndLoad() {
		run(() -> {
			// With no stored file, load yields ten zeros.
			Gdx.files.local("data/score").delete();
			HighScores.load();
			assertArrayEquals(new int[10], HighScores.highscores);
			// Eleven scores go into ten places, so the lowest, 1, drops out, while both 50s are
			// kept.
			for (int score : new int[] { 5, 50, 20, 50, 1, 2, 3, 4, 6, 7, 8 })
				HighScores.addHighScore(score);
			HighScores.write();
			// Clearing the array in memory makes the assertion check only what load reads back.
			HighScores.highscores = new int[10];
			HighScores.load();
		});
		assertArrayEquals(new int[] { 50, 50, 20, 8, 7, 6, 5, 4, 3, 2 }, HighScores.highscores);
	}

	@Test
	public void preferencesKeepTheTopTenSorted() {
		int[] scores = onRender(() -> {
			MyPreferences preferences = new MyPreferences();
			preferences.getHighScore();
			for (int score : new int[] { 40, 50, 45, 0, 9, 8, 7, 6, 5, 4, 3, 2 })
				preferences.putHighScore(score);
			// A fresh instance shows the scores outlived the one that stored them; of the twelve,
			// 2 and 0 fall outside the top ten.
			return new MyPreferences().getHighScore();
		});
		assertArrayEquals(new int[] { 50, 45, 40, 9, 8, 7, 6, 5, 4, 3 }, scores);
	}

	@Test
	public void particleEmitterTestShowsTheChosenEmitterWhereItIsDragged() throws Exception {
		InputMultiplexer inputs = new InputMultiplexer();
		ParticleEmitterTest test = onRender(() -> new ParticleEmitterTest(inputs, 0));
		ParticleEmitter emitter = test.effect.getEmitters().first();
		assertEquals(1, test.effect.getEmitters().size);
		assertEquals("spark", emitter.getName());
		SpriteBatch batch = onRender(SpriteBatch::new);
		// The spark emits ten a second, so it draws once a frame until the frames add up to that.
		until(() -> {
			batch.begin();
			test.draw(batch);
			batch.end();
			return emitter.getActiveCount() > 0;
		});
		run(() -> {
			// A drag to y 300 puts the emitter at y 180, so the touch point is mapped before the
			// emitter moves.
			inputs.touchDragged(100, 300, 0);
			assertEquals(100, emitter.getX(), 0);
			assertEquals(180, emitter.getY(), 0);
			batch.dispose();
			test.dispose();
		});
	}
}
