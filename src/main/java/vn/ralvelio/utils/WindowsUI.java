package vn.ralvelio.utils;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import java.io.IOException;

import vn.ralvelio.game.controller.Parameter;

// Lớp hiển thị đối tượng
public class WindowsUI implements ApplicationListener {
	Stage stage; // Khai bao bien doi tuong
	Skin skin;
	Button save;
	TextField textFieldProbability, textFieldHigh;

	// Khoi tao doi tuong
	@Override
	public void create() {
		skin = new Skin(Gdx.files.internal("uiskin.json"));
		stage = new Stage();

		// load the saved parameters
		try {
			Parameter.shared().load();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resize(int width, int height) {
		// set up the view port; the table, fields and button are made once
		stage.setViewport(480, 800, false);
		if (save != null)
			return;

		Table table = new Table();
		table.defaults().pad(10);
		table.setPosition(250, 700);

		table.row();

		// label and text fields for the cloud / broken branch parameters
		Label labelClound = new Label("Mây và khúc\n cây bị gãy", skin);
		labelClound.setFontScale(.5f); // shrink the label text
		table.add(labelClound);

		textFieldProbability = new TextField("", skin);
		textFieldProbability.setMaxLength(4); // limit the entry
		table.add(textFieldProbability);

		textFieldHigh = new TextField("", skin);
		table.add(textFieldHigh);

		stage.addActor(table);

		// save button
		save = new TextButton("lưu", skin);
		save.setPosition(200, 50);
		stage.addActor(save);

		// The stage must be the input processor for the fields and button to receive touches.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	// Chức năng hiển thị đối tượng
	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act();

		// A click leaves the button checked. Clearing it after the write makes each click save
		// once instead of every frame.
		if (save.isChecked()) {
			try {
				Parameter.shared().write("test", Float.parseFloat(textFieldProbability.getText()),
						Float.parseFloat(textFieldHigh.getText()));
			} catch (IOException | NumberFormatException e) {
				e.printStackTrace();
			}
			save.setChecked(false);
		}

		stage.draw();
	}

	@Override
	public void dispose() {
		stage.dispose();
		skin.dispose();
	}
}
