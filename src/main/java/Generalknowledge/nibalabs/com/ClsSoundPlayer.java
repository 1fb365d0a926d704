/*
 * Keeps one alert player and one looping background player. Each is replaced by releasing the old
 * MediaPlayer before creating the next, and StopAndResetPlayer releases both.
 */
package Generalknowledge.nibalabs.com;

import android.content.Context;
import android.media.MediaPlayer;

public class ClsSoundPlayer
{
	MediaPlayer objAlertPlayer;
	MediaPlayer objBackgroundPlayer;

	// plays a clip once, stopping the alert clip before it
	public void playAlertSound(int ResourceID,Context context)
	{
		objAlertPlayer=StopPlayer(objAlertPlayer);
		objAlertPlayer=MediaPlayer.create(context,ResourceID);
		// MediaPlayer.create returns null when the resource can't be prepared; the sound is then
		// skipped and the field stays null.
		if(objAlertPlayer!=null)
		{
			objAlertPlayer.start();
		}
	}
	public void playBackgroundSound(int ResourceID,Context context)
	{
		objBackgroundPlayer=StopPlayer(objBackgroundPlayer);
		objBackgroundPlayer=MediaPlayer.create(context,ResourceID);
		if(objBackgroundPlayer!=null)
		{
			// Loops until it is replaced or stopped, unlike the alert clip.
			objBackgroundPlayer.setLooping(true);
			objBackgroundPlayer.start();
		}
	}
	public void StopAndResetPlayer()
	{
		objAlertPlayer=StopPlayer(objAlertPlayer);
		objBackgroundPlayer=StopPlayer(objBackgroundPlayer);
	}
	/**
	 * Returns null so that callers assign the result back and no field keeps a released player. A
	 * null argument is skipped.
	 */
	private MediaPlayer StopPlayer(MediaPlayer objPlayer)
	{
		if(objPlayer!=null)
		{
			objPlayer.stop();
			objPlayer.release();
		}
		return null;
	}
}
