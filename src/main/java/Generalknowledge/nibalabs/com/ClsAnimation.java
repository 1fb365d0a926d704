/*
 * Plays animation resources on views with a duration and start delay chosen by the caller, and
 * builds a random audience-poll string for four options. Each public Animate_ method passes one
 * animation resource to the private Animate, which does the loading and starting.
 */
package Generalknowledge.nibalabs.com;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Random;

public class ClsAnimation
{
	public void Animate_push_left_in(Context context,View view,int Duration,int StartOffset)
	{
		Animate(context,view,R.anim.push_left_in,Duration,StartOffset);
	}
	public void Animate_push_left_out(Context context,View view,int Duration,int StartOffset)
	{
		Animate(context,view,R.anim.push_left_out,Duration,StartOffset);
	}
	public void Animate_slide_top_to_bottom(Context context,View view,int Duration,int StartOffset)
	{
		Animate(context,view,R.anim.slide_top_to_bottom,Duration,StartOffset);
	}
	public void Animate_fadein(Context context,View view,int Duration,int StartOffset)
	{
		Animate(context,view,R.anim.fade,Duration,StartOffset);
	}
	public void Animate_fadein_out(Context context,View view,int Duration,int StartOffset)
	{
		Animate(context,view,R.anim.fadein_out,Duration,StartOffset);
	}
	public void Animate_WaveScale(Context context,View view,int Duration,int StartOffset)
	{
		Animate(context,view,R.anim.wave_scale,Duration,StartOffset);
	}
	/**
	 * Duration and StartOffset are in milliseconds and replace the values set in the animation
	 * resource, so one XML animation can be reused with different timings.
	 */
	private void Animate(Context context,View view,int AnimationID,int Duration,int StartOffset)
	{
		Animation objAnimation=AnimationUtils.loadAnimation(context,AnimationID);
		objAnimation.setDuration(Duration);
		objAnimation.setStartOffset(StartOffset);
		view.startAnimation(objAnimation);
	}
	// "a,b,c,d": whole percentages that add up to 100, the correct option (1-4) the largest
	public String GetAudencePoll_A(int CorrectAnswer)
	{
		Random objRandom=new Random();
		int[] Poll=new int[4];
		// Reserves 51 to 90 points for the correct option. That leaves Left, 10 to 49, for the
		// wrong options to share, so the correct option always ends with at least 51.
		int Left=100-(51+objRandom.nextInt(40));
		for(int index=0;index<4;index++)
		{
			if(index!=CorrectAnswer-1)
			{
				// Each wrong option draws from what the earlier ones left, so earlier options tend
				// to get more; any remainder goes to the correct option.
				Poll[index]=objRandom.nextInt(Left+1);
				Left-=Poll[index];
			}
		}
		// The correct slot is still 0 here, so this gives it the rest. For example, with answer 3
		// and Left 40, the wrong options get 25, 3 and 12, and option 3 gets 100-40=60. A
		// CorrectAnswer outside 1-4 throws ArrayIndexOutOfBoundsException.
		Poll[CorrectAnswer-1]=100-Poll[0]-Poll[1]-Poll[2]-Poll[3];
		return Poll[0]+","+Poll[1]+","+Poll[2]+","+Poll[3];
	}
}
