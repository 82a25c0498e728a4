/*
 * Keeps a button's top-left corner and two backgrounds; after a hit in isClicked, render draws the
 * pressed one until touchUp.
 */
package com.mg.mgdzgg;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Button {

	public Vector2 _pos;
	private Freegemas _parent;
	private TextureRegion _background;
	private TextureRegion _backgroundClicked;
	/**
	 * Stays set after a hit until touchUp clears it.
	 */
	private boolean _clicked = false;

	public Button(Freegemas parent, int x, int y, String text)
	{
		_parent = parent;
		_pos = new Vector2(x, y);
	}

	public void setBackground(TextureRegion background)
	{
		_background = background;
	}

	public void setBackgroundClicked(TextureRegion backgroundClicked)
	{
		_backgroundClicked = backgroundClicked;
	}

	/** Tells whether the point lies on the background, and marks the button pressed if it does. */
	public boolean isClicked(int x, int y)
	{
		// The bounds are half-open and sized by the normal background, so setBackground must come
		// first: at x 100 with width 80, x 100 hits and x 180 misses.
		boolean hit = x >= _pos.x && x < _pos.x + _background.getRegionWidth() &&
				y >= _pos.y && y < _pos.y + _background.getRegionHeight();
		if (hit)
			_clicked = true;
		return hit;
	}

	public void touchUp()
	{
		_clicked = false;
	}

	public void render()
	{
		_parent.getSpriteBatch().draw( _clicked ? _backgroundClicked : _background, _pos.x, _pos.y );
	}
}
