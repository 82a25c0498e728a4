package com.mg.mgdzgg;

import com.badlogic.gdx.InputAdapter;

/** Base of the screens that Freegemas registers and switches between. */
public abstract class State extends InputAdapter {

	protected Freegemas _parent;

	public State(Freegemas parent)
	{
		_parent = parent;
	}

	public void assignResources() {}

	public void load() {}

	public void unload() {}

	public void render() {}

	public void resume() {}

	public void update(double deltaT) {}
}
