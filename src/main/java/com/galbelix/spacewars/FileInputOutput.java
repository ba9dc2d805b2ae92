/*
 * Saves and loads a Settings object through Java serialization to a local file named settings.ser.
 * Writing needs openFileForOutput, then saveSettings, then closeFileForOutput. Reading needs
 * openFileForInput, loadSettings and closeFileForInput in that order. The output and input streams
 * are separate fields, so each sequence manages its own stream.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileInputOutput
{
	private ObjectOutputStream output;
	
	public void openFileForOutput()
	{
		try
		{
			output = new ObjectOutputStream(new FileOutputStream(Gdx.files.local("settings.ser").file()));
		}
		catch (IOException e)
		{
			System.err.println("Error opening file.");
		}
	}

	public void saveSettings(Settings settings)
	{
		try
		{
			output.writeObject(settings);
		}
		catch (IOException ioe)
		{
			System.err.println("Error writing to file.");
			System.err.println(ioe);
			
			SpaceWars.myRequestHandler.trackException(ioe);
		}
	}

	public void closeFileForOutput()
	{
		try
		{
			// The null check makes closing harmless when opening failed and left the stream unset.
			if (output != null) output.close();
		}
		catch (IOException e)
		{
			System.err.println("Error closing file.");
			System.exit(1);
		}
	}
	
	private ObjectInputStream input;
	
	public void openFileForInput()
	{
		try
		{
			input = new ObjectInputStream(Gdx.files.local("settings.ser").read());
		}
		catch (GdxRuntimeException gdxe)
		{
			// When the local file cannot be read, creating it as an empty object stream and
			// closing it writes a stream header, so the retried open succeeds and loadSettings
			// then meets EOFException and keeps the defaults.
			openFileForOutput();
			closeFileForOutput();
			openFileForInput();
		}
		catch (IOException e)
		{
			System.err.println("Error opening file");
		}
	}

	public Settings loadSettings()
	{
		Settings settings = new Settings();
		// Language defaults to Russian on Android when the handler's checkIfRuOrUa returns true;
		// an object read from the file replaces this whole default Settings.
		if (Gdx.app.getType() == Application.ApplicationType.Android && SpaceWars.myRequestHandler.checkIfRuOrUa()) settings.LANGUAGE = Settings.LANGUAGE_RUSSIAN;
		
		try
		{
			// an empty or cut settings file could not be opened: the defaults stand
			if (input != null) settings = (Settings) input.readObject();
		}
		catch (EOFException e)
		{
			//continue
		}
		catch (ClassNotFoundException classNotFound)
		{
			System.err.println("Unable to create object.");
			SpaceWars.myRequestHandler.trackException(classNotFound);
		}
		catch (IOException ioe)
		{
			System.err.println("Error during read from file.");
			System.err.println(ioe);
			
			SpaceWars.myRequestHandler.trackException(ioe);
		}
		return settings;
	}

	public void closeFileForInput()
	{
		try
		{
			if (input != null) input.close();
		}
		catch (IOException e)
		{
			System.err.println("Error closing file.");
			System.err.println(1);
		}
	}
}
