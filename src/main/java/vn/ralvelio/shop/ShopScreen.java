/*
 * Runs the shop screen, where the player picks one of five animal characters, unlocks them by high
 * score or buys them through game.payment. The constructor turns the best high score into per-slot
 * flags, and resize builds the layout once from the shared ResourceShop actors. choosenButton
 * decides for each row whether it shows the in-use, select, unlock or price button. Presses of the
 * select, in-use, info and share buttons are polled in update rather than handled in listeners; a
 * select press saves the character, rebuilds the scroll pane and shows a dialog. nextScreen is set
 * by the back key or the info button and acted on in nextScren, which disposes the screen and
 * unloads the shop assets.
 */
package vn.ralvelio.shop;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import vn.ralvelio.accessors.ActorAccessor;
import vn.ralvelio.game.MainGame;
import vn.ralvelio.game.screens.DefaultScreen;
import vn.ralvelio.game.screens.LoadingScreen;

public class ShopScreen extends DefaultScreen implements InputProcessor {

	private TweenManager tweenManager;
	private Stage stage;
	int nextScreen;
	/**
	 * For slots 1 to 4, index type minus one records whether choosenButton found that slot open
	 * the last time it was asked.
	 */
	boolean checkunlock[] = new boolean[4];
	/**
	 * Score-based flags: index 0 opens slot 1, and indexes 1 to 3 decide whether slots 2 to 4
	 * offer a purchase or show the score requirement.
	 */
	boolean checkHighToBy[] = new boolean[4];

	private Button yes, no, cart, score, share;
	ScrollPane scrollPane;

	private SpriteBatch batch;
	private OrthographicCamera cam;
	BitmapFont font = ResourceShop.shared().font;

	public ShopScreen(MainGame game) {
		super(game);

		tweenManager = new TweenManager();

		stage = new Stage();

		// The thresholds are checked independently, so a best score of 1500 sets indexes 0, 1 and
		// 2 and leaves 3 false; indexes 0 and 1 share the 200 limit.
		if (game.myPref.getHighScore()[0] > 2000)
			checkHighToBy[3] = true;
		if (game.myPref.getHighScore()[0] > 1200)
			checkHighToBy[2] = true;
		if (game.myPref.getHighScore()[0] > 200)
			checkHighToBy[1] = true;
		if (game.myPref.getHighScore()[0] > 200)
			checkHighToBy[0] = true;

	}

	@Override
	protected void update(float delta) {
		// Buttons toggle their checked state when clicked, so after the stage acts, each press is
		// read here once and cleared with setChecked(false); otherwise it would be handled again
		// every frame.
		tweenManager.update(delta);
		stage.act();

		if (score.isChecked()) {
			// This only records the request; the actual screen switch happens in nextScren.
			nextScreen = 2;
			score.setChecked(false);
		}
		if (cart.isChecked()) {
			cart.setChecked(false);
		}
		if (share.isChecked()) {
			game.payment.shareScore(game.myPref.getHighScore()[0]);
			share.setChecked(false);
		}
		// The character is saved before choosenButton is called, so it returns using0 for this
		// slot, and using0 takes the select button's place. The rebuild moves every shared row
		// actor into a new table, because adding an actor to a new parent detaches it from the old
		// one. The final remove takes the select button out of the old row, which the rebuild
		// leaves untouched.
		if (ResourceShop.shared().select0.isChecked()) {
			ResourceShop.shared().select0.setChecked(false);
			ResourceShop.shared().using0.setPosition(
					ResourceShop.shared().select0.getX(),
					ResourceShop.shared().select0.getY());
			game.myPref.putCharacter(0);
			stage.addActor(choosenButton(0));
			createScollPane();
			createDialogInfoCharacter(game.myPref.getCharacter());
			ResourceShop.shared().select0.remove();

		}

		if (ResourceShop.shared().select1.isChecked()) {
			ResourceShop.shared().select1.setChecked(false);
			ResourceShop.shared().using0.setPosition(
					ResourceShop.shared().select1.getX(),
					ResourceShop.shared().select1.getY());
			game.myPref.putCharacter(1);
			stage.addActor(choosenButton(1));
			createScollPane();
			createDialogInfoCharacter(game.myPref.getCharacter());
			ResourceShop.shared().select1.remove();
		}
		if (ResourceShop.shared().select2.isChecked()) {
			ResourceShop.shared().select2.setChecked(false);
			ResourceShop.shared().using0.setPosition(
					ResourceShop.shared().select2.getX(),
					ResourceShop.shared().select2.getY());
			game.myPref.putCharacter(2);
			stage.addActor(choosenButton(2));
			createScollPane();
			createDialogInfoCharacter(game.myPref.getCharacter());
			ResourceShop.shared().select2.remove();

		}
		if (ResourceShop.shared().select3.isChecked()) {
			ResourceShop.shared().select3.setChecked(false);
			ResourceShop.shared().using0.setPosition(
					ResourceShop.shared().select3.getX(),
					ResourceShop.shared().select3.getY());
			game.myPref.putCharacter(3);
			stage.addActor(choosenButton(3));
			createScollPane();
			createDialogInfoCharacter(game.myPref.getCharacter());
			ResourceShop.shared().select3.remove();

		}
		if (ResourceShop.shared().select4.isChecked()) {
			ResourceShop.shared().select4.setChecked(false);
			ResourceShop.shared().using0.setPosition(
					ResourceShop.shared().select4.getX(),
					ResourceShop.shared().select4.getY());
			game.myPref.putCharacter(4);
			stage.addActor(choosenButton(4));
			createScollPane();
			createDialogInfoCharacter(game.myPref.getCharacter());
			ResourceShop.shared().select4.remove();
		}
		// Pressing the in-use button only repeats the selection message.
		if (ResourceShop.shared().using0.isChecked()) {
			createDialogInfoCharacter(game.myPref.getCharacter());
			ResourceShop.shared().using0.setChecked(false);
		}

	}

	@Override
	protected void draw(float delta) {
		// The sprite batch pass after the stage draw contains no drawing calls.
		stage.draw();
		batch.begin();
		batch.end();

	}

	@Override
	protected void nextScren(float delta) {
		// A value of 0 leaves the screen in place; 1 comes from the back key and 2 from the info
		// button. The stage is disposed before the assets are unloaded, and then a LoadingScreen
		// is set with the target index (0 or 3).
		switch (nextScreen) {
		case 1:

			dispose();
			ResourceShop.shared().unloadShop(game.getManager());
			game.setScreen(new LoadingScreen(game, 0));
			break;
		case 2:
			dispose();
			ResourceShop.shared().unloadShop(game.getManager());
			game.setScreen(new LoadingScreen(game,3));
			break;

		}

	}

	/**
	 * The whole layout is built here once, on a fixed 480x800 virtual stage; a later resize only
	 * sets the viewport again.
	 */
	@Override
	public void resize(int width, int height) {
		stage.setViewport(480, 800, false);
		if (scrollPane != null)
			return;
		stage.addActor(ResourceShop.shared().layer0);
		ResourceShop.shared().background.setPosition(20, 100);
		stage.addActor(ResourceShop.shared().background);
		// This must run before the timeline below, which tweens the scrollPane it assigns; the
		// text added next is drawn above the pane.
		createScollPane();
		ResourceShop.shared().text.setPosition(40, 625);
		stage.addActor(ResourceShop.shared().text);
		// The unlock button is shown only while checkHighToBy[0] is false (see choosenButton), so
		// this check normally holds and the 200 m requirement is explained.
		ResourceShop.shared().unlock.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (checkHighToBy[0] == false) {
					createDialog("Cừu", 200);
				}

			}
		});
		// When the score flag is set, the row offers slot 2 for purchase at 5000; otherwise it
		// states the score needed. The price2 and price3 listeners follow the same pattern for
		// slots 3 and 4.
		ResourceShop.shared().price1.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (checkHighToBy[1]) {
					createDialog(5000, 2, "Bò", "Cừu");
				} else {
					createDialog("Bò", 200);
				}

			}
		});
		ResourceShop.shared().price2.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (checkHighToBy[2]) {
					createDialog(10000, 3, "Goat", "Cow");
				} else {
					createDialog("Goat", 1200);
				}

			}
		});
		ResourceShop.shared().price3.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (checkHighToBy[3]) {
					createDialog(15000, 4, "Lion", "Goat");
				} else
					createDialog("Lion", 2000);

			}
		});

		score = ResourceShop.shared().info;
		score.setPosition(200, 0);
		// Cart is wrapped in a Group so it can be scaled to 0.75 around the group at x 303 without
		// changing the button itself.
		Group groupCart = new Group();
		cart = ResourceShop.shared().cart;
		groupCart.addActor(cart);
		groupCart.setPosition(303, 0);
		groupCart.setScale(0.75f);
		share = ResourceShop.shared().share;
		share.setPosition(380, 0);

		stage.addActor(score);
		stage.addActor(groupCart);
		stage.addActor(share);

		yes = ResourceShop.shared().yes;
		no = ResourceShop.shared().no;
		// Text, background and pane start at opacity 0. They then fade to 1 together:
		// the background over 0.5 s, the other two over 1 s.
		Timeline.createSequence()
				.push(Tween.set(ResourceShop.shared().text, ActorAccessor.OPACITY).target(0))
				.push(Tween.set(ResourceShop.shared().background, ActorAccessor.OPACITY).target(0))
				.push(Tween.set(scrollPane, ActorAccessor.OPACITY).target(0))
				.beginParallel()
				.push(Tween.to(ResourceShop.shared().background, ActorAccessor.OPACITY, 0.5f)
						.target(1))
				.push(Tween.to(scrollPane, ActorAccessor.OPACITY, 1).target(1))
				.push(Tween.to(ResourceShop.shared().text, ActorAccessor.OPACITY, 1).target(1))
				.end().start(tweenManager);

		// The stage receives input first, so buttons consume touches, and key events it leaves
		// unhandled reach this screen's keyUp. Catching the back key keeps Android from handling
		// it, so it can set nextScreen to 1.
		InputMultiplexer input = new InputMultiplexer(stage, this);
		Gdx.input.setInputProcessor(input);
		Gdx.input.setCatchBackKey(true);
		cam = (OrthographicCamera) stage.getCamera();
		// This centres the camera on the 480x800 virtual area, and the batch below takes the same
		// projection.
		cam.position.set(480 / 2, 800 / 2, 0);
		cam.update();

		batch = stage.getSpriteBatch();
		batch.setProjectionMatrix(cam.combined);

	}

	/**
	 * Builds a new table and pane on each call and adds the pane on top of any earlier one.
	 * Because the animal images, labels and buttons are single shared instances, adding them here
	 * detaches them from the rows of an earlier pane.
	 */
	private void createScollPane() {
		Table table = new Table();
		table.pad(10).defaults().expandY().space(5);
		table.row();
		table.add(ResourceShop.shared().sheep);
		Group group0 = new Group();
		group0.addActor(ResourceShop.shared().textsheep);
		group0.addActor(choosenButton(0));
		// Each label sits 120 units above its button's current local position; row 0 reads
		// using0's position, the other rows their select button's.
		ResourceShop.shared().textsheep.setPosition(
				ResourceShop.shared().using0.getX(),
				ResourceShop.shared().using0.getY() + 120);
		// A plain Group has no preferred size of its own, so the size set here is what the table
		// reserves for the cell.
		group0.setSize(185, 185);
		table.add(group0);
		table.row();
		table.add(ResourceShop.shared().horse);
		Group group1 = new Group();
		group1.addActor(ResourceShop.shared().texthorse);
		group1.addActor(choosenButton(1));
		ResourceShop.shared().texthorse.setPosition(
				ResourceShop.shared().select1.getX(),
				ResourceShop.shared().select1.getY() + 120);
		group1.setSize(185, 185);
		table.add(group1);
		table.row();
		table.add(ResourceShop.shared().cow);
		Group group2 = new Group();
		group2.addActor(ResourceShop.shared().textcow);
		group2.addActor(choosenButton(2));
		ResourceShop.shared().textcow.setPosition(
				ResourceShop.shared().select2.getX(),
				ResourceShop.shared().select2.getY() + 120);
		group2.setSize(185, 185);
		table.add(group2);
		table.row();
		table.add(ResourceShop.shared().goat);
		Group group3 = new Group();
		group3.addActor(ResourceShop.shared().textgoat);
		group3.addActor(choosenButton(3));
		ResourceShop.shared().textgoat.setPosition(
				ResourceShop.shared().select3.getX(),
				ResourceShop.shared().select3.getY() + 120);
		group3.setSize(185, 185);
		table.add(group3);
		table.row();
		table.add(ResourceShop.shared().lion);
		Group group4 = new Group();
		group4.addActor(ResourceShop.shared().textlion);
		group4.addActor(choosenButton(4));
		ResourceShop.shared().textlion.setPosition(
				ResourceShop.shared().select4.getX(),
				ResourceShop.shared().select4.getY() + 120);
		group4.setSize(185, 185);
		table.add(group4);

		scrollPane = new ScrollPane(table, ResourceShop.shared().skin);
		// With horizontal scrolling disabled, the five rows scroll only vertically inside the
		// 450x520 area.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setPosition(15, 110);
		scrollPane.setSize(450, 520);
		stage.addActor(scrollPane);

	}

	/**
	 * Maps slots 0 to 4 to a display name in the pane's row order; any other index leaves the name
	 * empty.
	 */
	private void createDialogInfoCharacter(int character) {
		Dialog dialog = new Dialog("", ResourceShop.shared().skin, "dialog") {

		};

		dialog.getButtonTable().defaults().padBottom(30);
		// The shared yes button closes the dialog with the result false, which this plain Dialog
		// subclass does not handle.
		dialog.button(yes, false);

		String name = "";
		switch (character) {
		case 0:
			name = "sheep";
			break;
		case 1:
			name = "horse";
			break;
		case 2:
			name = "cow";
			break;
		case 3:
			name = "goat";
			break;
		case 4:
			name = "lion";
			break;
		}

		dialog.text("You've selected " + name + "\nthe screen play");
		dialog.show(stage);
	}

	protected void createDialog(String name, int high) {
		Dialog dialog = new Dialog("", ResourceShop.shared().skin, "dialog") {

		};

		dialog.getButtonTable().defaults().padBottom(30);
		dialog.button(yes, false);

		dialog.text("Unlock " + name + "\nyou need to jump \nhigher than : "+String.valueOf(high)+"m");
		dialog.show(stage);
	}

	/**
	 * Purchase prompt for slots 2 to 4; type is passed to game.payment.onPayment and selects which
	 * preference flag is stored.
	 */
	private void createDialog(final int price, final int type,
			String nameFisrt, String nameLast) {
		Dialog dialog = new Dialog("", ResourceShop.shared().skin, "dialog") {
			@Override
			protected void result(Object object) {
				// Only a paid purchase stores the slot's flag and rebuilds the pane to show it.
				if (object.equals(true) && game.payment.onPayment(type)) {
					switch (type) {
					case 2:
						game.myPref.putSelectMario(true);
						break;
					case 3:
						game.myPref.putUnlockSongoku(true);
						break;
					case 4:
						game.myPref.putUnlockBatman(true);
						break;
					}
					// The rebuild makes choosenButton return the slot's select button instead of
					// its price button, since it rereads the stored flag.
					createDialogInfoSeccelful(type);
					createScollPane();
				} else if (object.equals(false)) {
				}
			}
		};

		dialog.getButtonTable().defaults().padBottom(30);
		dialog.button(yes, true);
		dialog.button(no, false);
		// Enter answers yes, while Escape and the Android back key answer no.
		dialog.key(Keys.ENTER, true);
		dialog.key(Keys.ESCAPE, false);
		dialog.key(Keys.BACK, false);

		// Text exists only for the three prices the listeners pass; any other price shows the
		// dialog with no message.
		if (price == 5000) {
			dialog.text("Do you want to buy " + nameFisrt + "\njump higher "
					+ nameLast + "\n prices 5000 council not?");
		
		}
		else if (price == 10000) {
			dialog.text("Do you want to buy " + nameFisrt + "\njump higher "
					+ nameLast + "\n prices 10000 council not?");

		}
		else if (price == 15000)
		{	
			dialog.text("Do you want to buy " + nameFisrt + "\njump higher "
					+ nameLast + "\n prices 15000 council not?");
		}
		dialog.show(stage);
	}

	/**
	 * Names follow the type passed from the purchase dialog: 2 gives cow, 3 goat, 4 lion; an
	 * unmatched value leaves the name empty.
	 */
	private void createDialogInfoSeccelful(int i) {
		Dialog dialog = new Dialog("", ResourceShop.shared().skin, "dialog") {

		};

		dialog.getButtonTable().defaults().padBottom(30);
		dialog.button(yes, false);

		String name = "";
		switch (i) {
		case 1:
			name = "sheep";
			break;
		case 2:
			name = "cow";
			break;
		case 3:
			name = "goat";
			break;
		case 4:
			name = "lion";
			break;

		}

		dialog.text("You just buy " + name + "\nsuccess");
		dialog.show(stage);
	}

	@Override
	public void show() {
		// Clears any pending target, so nextScren does nothing until the back key or the info
		// button sets it again.
		nextScreen = 0;
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

		// Tweens are killed before the stage is disposed, so the manager holds no tweens on the
		// stage's actors.
		tweenManager.killAll();
		stage.dispose();

	}

	@Override
	public boolean keyDown(int keycode) {

		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		// Returning false lets other processors see the key too; the screen switch itself waits
		// for nextScren.
		if (keycode == Keys.BACK)
			nextScreen = 1;

		return false;
	}

	@Override
	public boolean keyTyped(char character) {

		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {

		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {

		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {

		return false;
	}

	@Override
	public boolean scrolled(int amount) {

		return false;
	}

	/**
	 * Returns the one button a row should show. The current character's slot always gets using0.
	 * Otherwise slot 0 gets select0, slot 1 gets select1 or unlock depending on checkHighToBy[0],
	 * and slots 2 to 4 get their select button or price1 to price3 depending on the stored
	 * purchase flag. Example: with character 3 and nothing bought, slots 0 to 4 get select0,
	 * select1 if the best score exceeds 200, price1, using0 and price3.
	 */
	public Button choosenButton(int type) {
		int usingType = game.myPref.getCharacter();
		Button using0 = null;
		if (usingType == type)
			using0 = ResourceShop.shared().using0;
		else {
			switch (type) {
			case 0:
				using0 = ResourceShop.shared().select0;
				break;
			case 1:
				if (checkHighToBy[0]) {
					checkunlock[0] = true;
					using0 = ResourceShop.shared().select1;
				} else {
					checkunlock[0] = false;
					using0 = ResourceShop.shared().unlock;

				}

				break;
			case 2:
				if (game.myPref.isSelectMario()) {
					checkunlock[1] = true;
					using0 = ResourceShop.shared().select2;
				} else {
					checkunlock[1] = false;
					using0 = ResourceShop.shared().price1;
				}

				break;
			case 3:
				if (game.myPref.isUnlockSongoku()) {
					checkunlock[2] = true;
					using0 = ResourceShop.shared().select3;
				} else {
					checkunlock[2] = false;
					using0 = ResourceShop.shared().price2;
				}

				break;
			case 4:
				if (game.myPref.isUnlockBatman()) {
					checkunlock[3] = true;
					using0 = ResourceShop.shared().select4;
				} else {
					checkunlock[3] = false;
					using0 = ResourceShop.shared().price3;
				}

				break;

			}
		}
		// An index outside 0 to 4 that is not the current character returns null.
		return using0;
	}

}
