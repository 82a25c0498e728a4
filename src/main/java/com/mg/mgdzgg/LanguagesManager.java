/*
 * Creates one shared instance lazily, on the first call to getInstance.
 */
package com.mg.mgdzgg;

public class LanguagesManager {

	private static LanguagesManager _instance;

	public static LanguagesManager getInstance()
	{
		if (_instance == null)
			_instance = new LanguagesManager();
		return _instance;
	}
}
