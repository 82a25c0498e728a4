/*
 * Each test starts the game with stub GL, graphics and input, renders frames and feeds touches and
 * keys straight to the registered processor, then checks progress, saved preferences, screens and
 * scrolling.
 */
package com.mg.mgdzgg;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

/** Runs the game as Freegemas starts it, on a headless application with a 720x1280 screen and 0.5-s frames. */
public class ShopStateTest {

	/**
	 * Gives every test its own empty preferences folder, so saved values do not carry over.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final CountDownLatch ended = new CountDownLatch(1);
	/**
	 * Counts glDrawElements calls: one per loading frame, more than five per shop frame.
	 */
	private final AtomicInteger draws = new AtomicInteger();
	private int x, y;
	/**
	 * The last processor a screen registered; null until one takes input.
	 */
	private InputProcessor processor;
	private Freegemas game;

	@Before
	public void start() {
		// Static fields outlive each game, so each test zeroes them, leaving scene 0 worn (2).
		BuyDiamonState.diamonNum = StateGame.roteItemNum = StateGame.hamItemNum = StateGame.boomItemNum = 0;
		StateGame.clockItemNum = StateGame.lineItemNum = StateGame.choiceScene = 0;
		Arrays.fill(ShopState.sceneIsBuy, 0);
		ShopState.sceneIsBuy[0] = 2;
		ShopState.setOffy = 0;
		ShopState.movey = 0;
		ShopState.lastStateString = "";
		ShopState.fromMidMenu = false;
		game = startGame();
	}

	@After
	public void stop() {
		Gdx.app.exit();
	}

	private Freegemas startGame() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// Headless preferences resolve against the user home, so the temporary folder is passed
		// relative to it.
		config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(folder.getRoot().toPath()).toString();
		// This empty listener only owns the loop and signals disposal; Freegemas is driven by hand
		// on the test thread.
		new HeadlessApplication(new ApplicationAdapter() {
			@Override
			public void dispose() {
				ended.countDown();
			}
		}, config);
		// Headless sets no GL: this one counts draws and reports every shader compiled and linked.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
			if (method.getName().equals("glDrawElements"))
				draws.incrementAndGet();
			if (method.getName().matches("glGet(Shader|Program)iv"))
				((IntBuffer) args[2]).put(0, args[1].equals(GL20.GL_COMPILE_STATUS) || args[1].equals(GL20.GL_LINK_STATUS) ? 1 : 0);
			Class<?> type = method.getReturnType();
			return type == int.class ? 1 : type == boolean.class ? false : type == float.class ? 0f : type == String.class ? "" : null;
		});
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return 720; }
			public int getHeight() { return 1280; }
			public float getDeltaTime() { return 0.5f; }
		};
		Gdx.input = new MockInput() {
			public int getX() { return x; }
			public int getY() { return y; }
			public void setInputProcessor(InputProcessor p) { processor = p; }
			public InputProcessor getInputProcessor() { return processor; }
		};
		Freegemas started = new Freegemas();
		// Called after the stubs are set, so SpriteBatch is built on the fake GL.
		started.create();
		return started;
	}

	/**
	 * Renders frames until the shop draws more than the loading picture, then one more for the transition.
	 * The AssetManager loads on its own thread, so this waits up to 20 s rather than a number of frames.
	 */
	private ShopState open() {
		draws.set(0);
		long end = System.currentTimeMillis() + 20000;
		// Each check reads and clears exactly one frame's draws; the first read is 0.
		while (draws.getAndSet(0) < 5 && System.currentTimeMillis() < end)
			game.render();
		game.render();
		return (ShopState) game._currentState;
	}

	private void click(int px, int py) {
		x = px;
		y = py;
		processor.touchDown(x, y, 0, Input.Buttons.LEFT);
		processor.touchUp(x, y, 0, Input.Buttons.LEFT);
	}

	private void drag(int fromY, int toY) {
		x = 100;
		y = fromY;
		processor.touchDown(x, y, 0, Input.Buttons.LEFT);
		y = toY;
		processor.touchDragged(x, y, 0);
		processor.touchUp(x, y, 0, Input.Buttons.LEFT);
	}

	@Test
	public void shopShowsLoadingForFourSecondsThenOpensAndDraws() {
		// Seven frames make 3.5 s, still loading: one draw each and no input processor yet.
		for (int i = 0; i < 7; i++)
			game.render();
		assertEquals(7, draws.get());
		assertNull(processor);
		open();
		draws.set(0);
		game.render();
		assertTrue(draws.get() > 5);
	}

	@Test
	public void buyTakesThePriceOrOpensTheDiamondShop() {
		BuyDiamonState.diamonNum = 500;
		open();
		// The first row's buy button costs 90 here: 500 becomes 410, one boom item, already saved.
		click(560, 340);
		assertEquals(410, BuyDiamonState.diamonNum);
		assertEquals(1, StateGame.boomItemNum);
		assertEquals(1, Gdx.app.getPreferences("mgdzgg").getInteger("boomItemNum"));

		BuyDiamonState.diamonNum = 50;
		// Rows are 240 apart, so y 1060 is the fourth row; 50 diamonds fall short and the diamond
		// shop opens.
		click(560, 340 + 240 * 3);
		assertTrue(game._currentState instanceof BuyDiamonState);
		assertEquals(50, BuyDiamonState.diamonNum);
		assertEquals(0, StateGame.clockItemNum);
	}

	@Test
	public void addOpensTheDiamondShopWhoseBackReturns() {
		ShopState shop = open();
		// The add button opens the diamond shop; Back returns to the same shop object, which takes
		// the input again.
		click(660, 220);
		assertTrue(processor instanceof BuyDiamonState);
		processor.keyDown(Input.Keys.BACK);
		assertSame(shop, game._currentState);
		assertSame(shop, open());
		assertSame(shop, processor);
	}

	@Test
	public void backGoesToTheLastStateOrEnds() throws InterruptedException {
		open();
		ShopState.lastStateString = "StateGame";
		click(30, 30);
		assertTrue(game._currentState instanceof StateGame);

		game.changeState("Shop");
		open();
		ShopState.fromMidMenu = true;
		// With fromMidMenu set, the Back key goes to the game and leaves "Shop" as the last state.
		processor.keyDown(Input.Keys.BACK);
		assertTrue(game._currentState instanceof StateGame);
		assertEquals("Shop", ShopState.lastStateString);

		game.changeState("Shop");
		open();
		ShopState.lastStateString = "";
		// An empty last state matches no screen, so changeState exits the application.
		click(30, 30);
		assertTrue(ended.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void savedValuesComeBackOnTheNextStart() {
		BuyDiamonState.diamonNum = 123;
		StateGame.lineItemNum = 4;
		ShopState.sceneIsBuy[3] = 2;
		StateGame.choiceScene = 3;
		Freegemas.WriteDb();
		// Restarting re-zeroes the statics, so the asserted values can only come from ReadDb
		// reading the same folder.
		stop();
		start();
		assertEquals(123, BuyDiamonState.diamonNum);
		assertEquals(4, StateGame.lineItemNum);
		assertEquals(2, ShopState.sceneIsBuy[3]);
		assertEquals(3, StateGame.choiceScene);
	}

	@Test
	public void checkButtomBuysWearsAndFallsShort() {
		ShopState shop = open();
		BuyDiamonState.diamonNum = 580;
		// Two purchases use up all 580 diamonds and mark scenes 9 and 8 bought (1).
		shop.checkButtom(9, 5);
		shop.checkButtom(8, 1);
		assertEquals(0, BuyDiamonState.diamonNum);
		assertEquals(1, ShopState.sceneIsBuy[9]);
		assertEquals(1, ShopState.sceneIsBuy[8]);

		// Choosing a bought scene wears it (2), drops the old worn scene 0 to bought (1) and
		// records it in choiceScene.
		shop.checkButtom(9, 5);
		assertEquals(2, ShopState.sceneIsBuy[9]);
		assertEquals(1, ShopState.sceneIsBuy[0]);
		assertEquals(9, StateGame.choiceScene);

		BuyDiamonState.diamonNum = 80;
		// 80 diamonds are too few: no charge, scene 7 stays 0 and the diamond shop opens.
		shop.checkButtom(7, 1);
		assertEquals(80, BuyDiamonState.diamonNum);
		assertEquals(0, ShopState.sceneIsBuy[7]);
		assertTrue(game._currentState instanceof BuyDiamonState);
	}

	@Test
	public void sendSucessedGrantsEachItemAndSceneAndSaves() {
		// Walks every code from BUY_2 to BUY_20: one each of four items and scenes 4 to 9 bought,
		// with scene 9 saved.
		for (int i = ShopState.BUY_2; i <= ShopState.BUY_20; i++)
			ShopState.sendSucessed(i);
		assertArrayEquals(new int[] {1, 1, 1, 1}, new int[] {StateGame.roteItemNum, StateGame.hamItemNum, StateGame.boomItemNum, StateGame.clockItemNum});
		assertArrayEquals(new int[] {2, 0, 0, 0, 1, 1, 1, 1, 1, 1}, ShopState.sceneIsBuy);
		assertEquals(1, Gdx.app.getPreferences("mgdzgg").getInteger("sceneIsBuy9"));
	}

	@Test
	public void scrollSnapsToARowAndStopsAtTheBounds() {
		open();
		drag(1000, 500);
		for (int i = 0; i < 5; i++)
			game.render();
		assertEquals(480, ShopState.setOffy);

		drag(600, 860); // released below one row: snaps back up to row 1
		game.render();
		assertEquals(230, ShopState.setOffy);
		game.render();
		assertEquals(240, ShopState.setOffy);

		drag(400, 1100);
		game.render();
		assertEquals(0, ShopState.setOffy);

		drag(700, 700); // a stop at a bound holds until the next release
		drag(1150, 270);
		for (int i = 0; i < 20; i++)
			game.render();
		// An 880-px drag moves three rows, 720; the same again from there reaches 1440.
		assertEquals(720, ShopState.setOffy);
		drag(1150, 270);
		game.render();
		assertEquals(1440, ShopState.setOffy);
	}
}
