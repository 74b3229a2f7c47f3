/*
 * Plays short sounds by resource id through one shared SoundPool, limited to two streams at once
 * on the system stream. The first playSound for a resource only starts loading it, and
 * onLoadComplete then plays the loaded sample, so the sound is heard once loading finishes. Later
 * calls play the cached sample at once.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlayer implements SoundPool.OnLoadCompleteListener
{
	private SoundPool soundPool;
	/**
	 * Maps resource id to SoundPool sample id; an entry means loading was requested, not that it
	 * has finished.
	 */
	private HashMap<Integer, Integer> loadedSounds;
	private static SoundPlayer instance = null;
	private Context appContext;
	
	private SoundPlayer(final Context context)
	{
		loadedSounds = new HashMap<Integer, Integer>();
		appContext = context.getApplicationContext();
		soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
		soundPool.setOnLoadCompleteListener(this);
	}
	
	public static SoundPlayer getInstance(final Context context)
	{
		if(instance == null)
		{
			instance = new SoundPlayer(context.getApplicationContext());
		}
		
		return instance;
	}
	
	public void load(final int resId)
	{
		loadedSounds.put(resId, soundPool.load(appContext, resId, 1));
	}
	
	public boolean isLoaded(final int resId)
	{
		return loadedSounds.containsKey(resId);
	}
	
	public void playSound(final int resId)
	{
		if(isLoaded(resId))
		{
			soundPool.play(loadedSounds.get(resId), 1, 1, 0, 0, 1);
		}
		else
		{
			load(resId);
		}
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
	{
		this.soundPool.play(sampleId, 1, 1, 0, 0, 1);
	}
}
