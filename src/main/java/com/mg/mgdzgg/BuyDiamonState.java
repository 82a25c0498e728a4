package com.mg.mgdzgg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

/**
 * The diamond shop screen. Its buying is not part of this code: it holds the diamond count, takes
 * input when entered and returns to lastStateString on Back.
 */
public class BuyDiamonState extends State {

	public static int diamonNum = 0;
	public static String lastStateString = "Shop";

	public BuyDiamonState(Freegemas parent)
	{
		super( parent );
	}

	@Override
	public void resume()
	{
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public boolean keyDown(int keycode)
	{
		if( keycode == Input.Keys.BACK )
			_parent.changeState(lastStateString);
		return false;
	}
}
