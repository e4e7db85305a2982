/*
 * Plays the desktop game through its screens as a user would, pressing buttons and sending keys on
 * the render thread and waiting for the screen or state each action leads to. The game's Payment
 * is swapped for Shares, which records the last shared score. Tests run in name order on one
 * shared game and its stored settings, so scores stored by one test are seen by later ones. Each
 * test must end back at the main menu, which atMenu waits for before the next.
 */
package vn.ralvelio.game.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static vn.ralvelio.GdxTest.dialogText;
import static vn.ralvelio.GdxTest.field;
import static vn.ralvelio.GdxTest.key;
import static vn.ralvelio.GdxTest.launch;
import static vn.ralvelio.GdxTest.onRender;
import static vn.ralvelio.GdxTest.press;
import static vn.ralvelio.GdxTest.run;
import static vn.ralvelio.GdxTest.until;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import vn.ralvelio.game.MainGame;
import vn.ralvelio.game.controller.NoServicePayment;
import vn.ralvelio.game.model.Player;
import vn.ralvelio.game.model.Shoes;
import vn.ralvelio.game.screens.GameScreen.StateGame;
import vn.ralvelio.hightcore.HighScoreScreen;
import vn.ralvelio.hightcore.ResourceHighScore;
import vn.ralvelio.mainmenu.MainMenuScreen;
import vn.ralvelio.mainmenu.ResourceMenu;
import vn.ralvelio.shop.ResourceShop;
import vn.ralvelio.shop.ShopScreen;

/**
 * The desktop game's screens as the launcher starts it; each test starts and ends at the menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreensTest {
	static MainGame game;
	/**
	 * One recorder for all tests; atMenu sets it on the game and resets it to -1, meaning nothing
	 * shared.
	 */
	static Shares payment = new Shares();

	static class Shares extends NoServicePayment {
		/**
		 * Written and read from both the test thread and the render thread.
		 */
		volatile int shared = -1;

		@Override
		public void shareScore(int score) {
			// Keeps the base class's behaviour before recording.
			super.shareScore(score);
			shared = score;
		}
	}

	@BeforeClass
	public static void start() {
		game = (MainGame) launch();
	}

	@Before
	public void atMenu() throws Exception {
		until(() -> game.getScreen() instanceof MainMenuScreen);
		// Set on the render thread, where the screens read it.
		run(() -> game.payment = payment);
		payment.shared = -1;
	}

	static StateGame state(GameScreen round) {
		return onRender(() -> field(round, "stateGame"));
	}

	static GameScreen play() throws Exception {
		press(ResourceMenu.shared().play);
		until(() -> game.getScreen() instanceof GameScreen);
		GameScreen round = (GameScreen) game.getScreen();
		// A round begins in an intro state and only then runs.
		until(() -> field(round, "stateGame") == StateGame.RUNNING);
		return round;
	}

	/** A shoe on the player, 3.5 m up where no circle or bird is made, explodes it and ends the round. */
	static void explode(GameScreen round) throws Exception {
		Player player = round.world.getPlayer();
		run(() -> {
			// At y 350 the height score is 350 / 100 = 3, the value the round-over test expects.
			player.position.y = player.bounds.y = 350;
			round.world.getShoeses().add(new Shoes(player.position.x, player.position.y));
		});
		until(() -> player.isExplosion());
		// Waiting for the exit button on a stage makes sure the end panel is shown, not just the
		// state set.
		until(() -> field(round, "stateGame") == StateGame.OVER && round.exit.getStage() != null);
	}

	static int dialogs(Stage stage) {
		return onRender(() -> {
			int dialogs = 0;
			for (Actor actor : stage.getActors())
				if (actor instanceof Dialog)
					dialogs++;
			return dialogs;
		});
	}

	static int best() {
		// Index 0 of the stored scores is taken as the best.
		return onRender(() -> game.myPref.getHighScore()[0]);
	}

	static void storeBest(int score) {
		run(() -> {
			game.myPref.getHighScore();
			game.myPref.putHighScore(score);
		});
	}

	@Test
	public void desktopStartShowsTheMenuSlidingIn() throws Exception {
		assertEquals(480, Gdx.graphics.getWidth());
		assertEquals(800, Gdx.graphics.getHeight());
		ResourceMenu menu = ResourceMenu.shared();
		// Waits for the slide-in to end: play at x 100, share at x 380 and the logo at full scale.
		until(() -> menu.play.getX() == 100 && menu.share.getX() == 380 && menu.logo.getScaleX() == 1);
		assertNotNull(menu.info.getStage());
		assertNotNull(menu.cart.getStage());
	}

	@Test
	public void playLeavesTheMenuAndRunsTheRoundAfterTheIntro() throws Exception {
		press(ResourceMenu.shared().play);
		until(() -> game.getScreen() instanceof GameScreen);
		GameScreen round = (GameScreen) game.getScreen();
		Player player = round.world.getPlayer();
		// Before the intro ends the round is not running and the player stays at height 10.
		assertTrue(state(round) != StateGame.RUNNING);
		assertEquals(10, player.position.y, 0);
		until(() -> field(round, "stateGame") == StateGame.RUNNING);
		until(() -> player.position.y > 10);
		// Pause then exit brings the game back to the menu for the next test.
		press(round.pause);
		press(round.exit);
	}

	@Test
	public void roundSteersWithTheKeysShowsTheHeightAndLoopsMusic() throws Exception {
		GameScreen round = play();
		Player player = round.world.getPlayer();
		assertTrue(onRender(() -> round.music_bg.isPlaying() && round.music_bg.isLooping()));
		// No shoes, so the player cannot explode while steering.
		run(() -> round.world.getShoeses().clear());
		run(() -> Gdx.input.getInputProcessor().keyDown(Keys.LEFT));
		until(() -> player.vellocity.x < 0 && player.isFacingLeft());
		run(() -> {
			Gdx.input.getInputProcessor().keyUp(Keys.LEFT);
			Gdx.input.getInputProcessor().keyDown(Keys.RIGHT);
		});
		until(() -> player.vellocity.x > 0 && !player.isFacingLeft());
		run(() -> Gdx.input.getInputProcessor().keyUp(Keys.RIGHT));
		// The score is the height in hundreds, cut to an int and at least 0: y 350 gives 3, y -50
		// gives 0.
		assertTrue(onRender(() -> round.score == Math.max(0, (int) (player.position.y / 100))));
		press(round.pause);
		press(round.exit);
	}

	@Test
	public void pauseShowsSettingsStoresTogglesAndResumes() throws Exception {
		GameScreen round = play();
		press(round.pause);
		until(() -> field(round, "stateGame") == StateGame.PAUSED && round.onMusic.getStage() != null);
		// Each toggle swaps the shown button and the stored setting; the music setting also stops
		// or starts the music.
		press(round.onMusic);
		until(() -> !game.myPref.isMusic() && !round.music_bg.isPlaying() && round.offMusic.getStage() != null);
		press(round.offMusic);
		until(() -> game.myPref.isMusic() && round.music_bg.isPlaying() && round.onMusic.getStage() != null);
		press(round.onSound);
		until(() -> !game.myPref.isSound() && round.offSound.getStage() != null);
		press(round.offSound);
		until(() -> game.myPref.isSound());
		press(round.resume);
		until(() -> field(round, "stateGame") == StateGame.RUNNING && round.resume.getStage() == null);
		// BACK pauses a running round and resumes a paused one.
		key(Keys.BACK);
		assertEquals(StateGame.PAUSED, state(round));
		key(Keys.BACK);
		assertEquals(StateGame.RUNNING, state(round));
		// Game.resume, as when the app comes back, puts the running round in PAUSED.
		run(() -> game.resume());
		assertEquals(StateGame.PAUSED, state(round));
		press(round.exit);
	}

	@Test
	public void roundOverStoresTheHeightResumeRestartsBackLeaves() throws Exception {
		GameScreen round = play();
		explode(round);
		int height = onRender(() -> round.score);
		assertEquals(3, height);
		assertTrue(onRender(() -> Arrays.stream(game.myPref.getHighScore()).anyMatch(s -> s == height)));
		// Resume on the end panel starts a new GameScreen and disposes the old round's stage.
		press(round.resume);
		until(() -> game.getScreen() instanceof GameScreen && game.getScreen() != round);
		assertEquals("the old round's stage is disposed", 0, (int) onRender(() -> round.stage.getActors().size));
		GameScreen next = (GameScreen) game.getScreen();
		until(() -> field(next, "stateGame") == StateGame.RUNNING);
		explode(next);
		// BACK on the end panel returns to the menu.
		key(Keys.BACK);
	}

	@Test
	public void highScoresFadeInShareOpenTheShopAndGoBack() throws Exception {
		storeBest(150);
		press(ResourceMenu.shared().info);
		// Leaving the menu goes through a LoadingScreen first.
		LoadingScreen loading = onRender(() -> (LoadingScreen) game.getScreen());
		until(() -> game.getScreen() instanceof HighScoreScreen);
		// By the time the scores show, the menu atlas is unloaded and the loading screen's font
		// texture is deleted, its handle reset to 0.
		assertFalse(onRender(() -> game.getManager().isLoaded("mainmenu/menu.atlas")));
		assertEquals(0, (int) onRender(() -> loading.font.getRegion().getTexture().getTextureObjectHandle()));
		HighScoreScreen scores = (HighScoreScreen) game.getScreen();
		// fade rises to 1 as the scores fade in.
		until(() -> (Float) field(scores, "fade") >= 1f);
		assertEquals(150, ((int[]) onRender(() -> field(scores, "scores")))[0]);
		press(ResourceHighScore.shared().share);
		until(() -> payment.shared == 150);
		key(Keys.BACK);
		until(() -> game.getScreen() instanceof MainMenuScreen);
		press(ResourceMenu.shared().info);
		until(() -> game.getScreen() instanceof HighScoreScreen);
		press(ResourceHighScore.shared().cart);
		until(() -> game.getScreen() instanceof ShopScreen);
		key(Keys.BACK);
	}

	static ShopScreen openShop() throws Exception {
		press(ResourceMenu.shared().cart);
		until(() -> game.getScreen() instanceof ShopScreen);
		return (ShopScreen) game.getScreen();
	}

	@Test
	public void shopSelectsACharacterForTheNextRoundAndShowsLockedOnes() throws Exception {
		// Below the 1200 that price2 needs, so that character shows as locked.
		storeBest(300);
		ShopScreen screen = openShop();
		ResourceShop shop = ResourceShop.shared();
		Stage stage = shop.info.getStage();
		press(shop.select1);
		until(() -> game.myPref.getCharacter() == 1 && shop.using0.getStage() != null);
		assertTrue(onRender(() -> dialogText(stage)).startsWith("You've selected"));
		// A resize while a dialog is open must not add dialogs: the next press opens exactly one.
		run(() -> screen.resize(480, 800));
		int open = dialogs(stage);
		press(shop.price2);
		assertTrue(onRender(() -> dialogText(stage)).endsWith("higher than : 1200m"));
		assertEquals("one press, one dialog", open + 1, dialogs(stage));
		press(shop.share);
		until(() -> payment.shared == 300);
		press(shop.info);
		until(() -> game.getScreen() instanceof HighScoreScreen);
		key(Keys.BACK);
		until(() -> game.getScreen() instanceof MainMenuScreen);
		GameScreen round = play();
		// The character chosen in the shop is the next round's player, id 1 and width 50.
		assertEquals(1, round.world.getPlayer().getId());
		assertEquals(50, round.world.getPlayer().getWidth(), 0);
		press(round.pause);
		press(round.exit);
	}

	@Test
	public void shopBuysACharacterOnlyWhenPaid() throws Exception {
		storeBest(300);
		ShopScreen screen = openShop();
		ResourceShop shop = ResourceShop.shared();
		Stage stage = shop.info.getStage();
		press(shop.price1);
		assertTrue(onRender(() -> dialogText(stage)).startsWith("Do you want to buy"));
		// Yes without payment buys nothing, and price1 stays the chosen button.
		press(shop.yes);
		assertTrue(onRender(() -> !game.myPref.isSelectMario() && screen.choosenButton(2) == shop.price1));
		payment.setPaid(true);
		// Paid only for this purchase; reset in finally so later tests are not paid.
		try {
			press(shop.price1);
			press(shop.yes);
		} finally {
			payment.setPaid(false);
		}
		assertTrue(onRender(() -> game.myPref.isSelectMario() && shop.select2.getStage() != null));
		assertEquals("You just buy cow\nsuccess", onRender(() -> dialogText(stage)));
		// a dialog keeps the keys while it is open
		press(shop.yes);
		until(() -> dialogText(stage) == null);
		// BACK from the shop returns to the menu.
		key(Keys.BACK);
	}

	@Test
	public void menuBackAsksToExitAndNoEscapeOrBackCloses() throws Exception {
		Stage stage = ResourceMenu.shared().play.getStage();
		// BACK and DEL open the exit dialog; ESCAPE, the no button and a second BACK close it.
		key(Keys.BACK);
		assertEquals("Do you want \n exit game?", onRender(() -> dialogText(stage)));
		key(Keys.ESCAPE);
		until(() -> dialogText(stage) == null);
		key(Keys.DEL);
		assertNotNull(onRender(() -> dialogText(stage)));
		press(ResourceMenu.shared().no);
		until(() -> dialogText(stage) == null);
		key(Keys.BACK);
		assertNotNull(onRender(() -> dialogText(stage)));
		key(Keys.BACK);
		// The second BACK closed the dialog rather than opening another over it.
		assertEquals("only the closing dialog", 1, dialogs(stage));
		until(() -> dialogText(stage) == null);
	}

	@Test
	public void menuShareSendsTheBestScore() throws Exception {
		storeBest(42);
		// Earlier tests may have stored more than 42, so the stored best is read and expected.
		int best = best();
		press(ResourceMenu.shared().share);
		until(() -> payment.shared == best);
		// Sharing from the menu opens no dialog.
		assertNull(onRender(() -> dialogText(ResourceMenu.shared().play.getStage())));
		assertTrue(best >= 42);
	}
}
