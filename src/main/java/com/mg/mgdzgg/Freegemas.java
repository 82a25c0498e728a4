/*
 * Runs the game: create restores saved progress, builds the shared AssetManager, SpriteBatch and
 * y-down camera, registers three screens by name and enters the shop. Each frame updates the
 * current screen, then clears and lets it draw inside one batch begin and end. Screens use the
 * batch, camera and assets through the getters and switch with changeState. Progress lives in
 * static fields of the screen classes, which ReadDb and WriteDb copy from and to the "mgdzgg"
 * preferences.
 */
package com.mg.mgdzgg;

import java.util.HashMap;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Freegemas extends ApplicationAdapter {

	private static PlatformResolver _platformResolver = new PlatformResolver();
	private AssetManager _assetManager;
	private SpriteBatch _batch;
	private OrthographicCamera _camera;
	private HashMap<String, State> _states = new HashMap<String, State>();
	State _currentState;

	@Override
	public void create()
	{
		// Runs before any screen is built or entered, so they all see the saved counts.
		ReadDb();
		_assetManager = new AssetManager();
		_batch = new SpriteBatch();
		_camera = new OrthographicCamera();
		// y-down, 720x1280 whatever the window: the header is at y 0.
		_camera.setToOrtho(true, 720, 1280);
		// Keeps the Android back key from closing the app, so screens get it in keyDown.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		_states.put("Shop", new ShopState(this));
		_states.put("BuyDiamonState", new BuyDiamonState(this));
		_states.put("StateGame", new StateGame(this));
		changeState("Shop");
	}

	@Override
	public void render()
	{
		_currentState.update(Gdx.graphics.getDeltaTime());
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		_batch.setProjectionMatrix(_camera.combined);
		_batch.begin();
		_currentState.render();
		_batch.end();
	}

	@Override
	public void resume()
	{
		_currentState.resume();
	}

	/** Leaves the current screen for the one registered as name; with no such screen the application ends. */
	public void changeState(String name)
	{
		State next = _states.get(name);
		// An unknown name, the empty one included, exits and leaves the current screen in place.
		if (next == null) {
			Gdx.app.exit();
			return;
		}
		// Null only on the first call, from create.
		if (_currentState != null)
			_currentState.unload();
		_currentState = next;
		// The old screen unloads before the new one loads; resume then hands it the input, as
		// BuyDiamonState does with setInputProcessor.
		_currentState.load();
		_currentState.resume();
	}

	public AssetManager getAssetManager()
	{
		return _assetManager;
	}

	public SpriteBatch getSpriteBatch()
	{
		return _batch;
	}

	public OrthographicCamera getCamera()
	{
		return _camera;
	}

	public static PlatformResolver getPlatformResolver()
	{
		return _platformResolver;
	}

	/** Saves the diamonds, the items and the scenes. */
	public static void WriteDb()
	{
		Preferences db = Gdx.app.getPreferences("mgdzgg");
		db.putInteger("diamonNum", BuyDiamonState.diamonNum);
		db.putInteger("roteItemNum", StateGame.roteItemNum);
		db.putInteger("hamItemNum", StateGame.hamItemNum);
		db.putInteger("boomItemNum", StateGame.boomItemNum);
		db.putInteger("clockItemNum", StateGame.clockItemNum);
		db.putInteger("lineItemNum", StateGame.lineItemNum);
		// One key per slot, sceneIsBuy0 upward, so the key count follows the array length.
		for (int i = 0; i < ShopState.sceneIsBuy.length; i++)
			db.putInteger("sceneIsBuy" + i, ShopState.sceneIsBuy[i]);
		db.putInteger("choiceScene", StateGame.choiceScene);
		// Without flush the values may not reach storage.
		db.flush();
	}

	/** Reads back what WriteDb saved; what was never saved keeps its value. */
	private static void ReadDb()
	{
		Preferences db = Gdx.app.getPreferences("mgdzgg");
		BuyDiamonState.diamonNum = db.getInteger("diamonNum", BuyDiamonState.diamonNum);
		StateGame.roteItemNum = db.getInteger("roteItemNum", StateGame.roteItemNum);
		StateGame.hamItemNum = db.getInteger("hamItemNum", StateGame.hamItemNum);
		StateGame.boomItemNum = db.getInteger("boomItemNum", StateGame.boomItemNum);
		StateGame.clockItemNum = db.getInteger("clockItemNum", StateGame.clockItemNum);
		StateGame.lineItemNum = db.getInteger("lineItemNum", StateGame.lineItemNum);
		for (int i = 0; i < ShopState.sceneIsBuy.length; i++)
			ShopState.sceneIsBuy[i] = db.getInteger("sceneIsBuy" + i, ShopState.sceneIsBuy[i]);
		// Saved as an int and narrowed back to byte.
		StateGame.choiceScene = (byte) db.getInteger("choiceScene", StateGame.choiceScene);
	}
}
