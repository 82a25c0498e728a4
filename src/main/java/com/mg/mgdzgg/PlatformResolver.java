package com.mg.mgdzgg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class PlatformResolver {

	/** Reads a BMFont from internal files, flipped for the y-down camera. */
	public BitmapFont loadFont(String png, String fnt, float scale, Color color)
	{
		BitmapFont font = new BitmapFont( Gdx.files.internal(fnt), Gdx.files.internal(png), true );
		font.getData().setScale(scale);
		font.setColor(color);
		return font;
	}
}
