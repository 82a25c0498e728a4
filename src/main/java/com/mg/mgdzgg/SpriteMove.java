package com.mg.mgdzgg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** A strip of frames side by side that steps across the screen, as the loading animation. */
public class SpriteMove {

	// {frames, x, y, first frame, ticks per frame, x step, y step, frame width, frame height}
	private int[] _data;
	private TextureRegion[] _frames;
	private int _frame, _ticks, _x, _y;

	public void initSprite(int[] data, String image)
	{
		_data = data;
		// Read directly: the AssetManager is busy with the screen that shows this animation.
		Texture texture = new Texture( Gdx.files.internal(image) );
		_frames = new TextureRegion[data[0]];
		for (int i = 0; i < data[0]; ++i) {
			_frames[i] = new TextureRegion( texture, i * data[7], 0, data[7], data[8] );
			_frames[i].flip(false, true);
		}
		_frame = data[3];
		_x = data[1];
		_y = data[2];
	}

	/** Counts a tick; every "ticks per frame" ticks shows the next frame and moves by the steps. */
	public void move()
	{
		if (++_ticks % _data[4] != 0)
			return;
		_frame = (_frame + 1) % _data[0];
		_x += _data[5];
		_y += _data[6];
		if (_x + _data[7] > 720) {
			_x = _data[1];
			_y = _data[2];
		}
	}

	public void paint(SpriteBatch batch)
	{
		batch.draw( _frames[_frame], _x, _y );
	}
}
