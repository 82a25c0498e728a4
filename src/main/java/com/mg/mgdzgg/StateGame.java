package com.mg.mgdzgg;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The game screen. Its play is not part of this code: it holds only the item counts, the worn
 * scene and the button set-up that the shop uses.
 */
public class StateGame extends State {

	public static int roteItemNum = 0;
	public static int hamItemNum = 0;
	public static int boomItemNum = 0;
	public static int clockItemNum = 0;
	public static int lineItemNum = 0;
	public static boolean isHelpMode = false;
	public static byte choiceScene = 0;

	public StateGame(Freegemas parent)
	{
		super( parent );
	}

	/** Gives the button its normal and pressed backgrounds; each flag flips its region for the y-down camera. */
	public static void initButter(AssetManager am, String normal, String pressed, Button button, boolean flipNormal, boolean flipPressed)
	{
		TextureRegion background = new TextureRegion( am.get( normal, Texture.class ) );
		background.flip(false, flipNormal);
		TextureRegion backgroundClicked = new TextureRegion( am.get( pressed, Texture.class ) );
		backgroundClicked.flip(false, flipPressed);
		button.setBackground(background);
		button.setBackgroundClicked(backgroundClicked);
	}
}
