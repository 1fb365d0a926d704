/*
 * Stand-in for the Airpush ad SDK, which is not rebuilt here: the one constructor
 * that Generalknowledge_2 calls, and it shows no ads.
 */
package com.airpush.android;

import android.content.Context;

public class Airpush
{
	public Airpush(Context context,String AppID,String ApiKey,boolean Option1,boolean Option2,boolean Option3)
	{
	}
}
