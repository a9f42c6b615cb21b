/*
 * Bridges Java and the native game library. The native declarations carry lifecycle, rendering and
 * touch calls into the engine. The static Java methods forward requests to the app, either by
 * posting Messages to StartActivity.myHandler, which runs them on the handler's thread, or by
 * calling the StartActivity.s_singleton instance, and they do nothing when that instance is null.
 */
package com.zallalin.ChimpactHD_wf.qq;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

class Native {
    public static native void RS(int aWidth, int aHeight);
    public static native void MI();
    public static native int ML();

    /**
     * Touch start, move and end; StartViewGLES1 passes the pointer id plus view coordinates.
     */
    public static native void TS(int aPointerId, float aX, float aY);
    public static native void TM(int aPointerId, float aX, float aY);
    public static native void TE(int aPointerId, float aX, float aY);
  public static native void QA();
  public static native void AU(boolean aPlayingAudio);

    public static native void BT(String aSourceDir, String aFilesDir, int aGlesType);
    public static native void MP();
    public static native void BP();
    public static native void STT(int tili, int time);
    public static native void SMS(int type, int op, int level);
    public static native void ADD(int token);
    public static native void OP();
    public static native void OR();
    public static native void SOB(int aBuyed);
    
    public static void OUT(){
        Message msg = Message.obtain();
        msg.what = 10;
        StartActivity.myHandler.sendMessage(msg);
    }
    
    public static void IE(String aUrl)
    {
        if(StartActivity.s_singleton != null)
        {
            try
            {
                Uri uri = Uri.parse(aUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK starts the viewer in a task of its own; any failure to parse or start
                // is swallowed, so the caller gets no error.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                StartActivity.s_singleton.startActivity(intent);
            } catch(Exception e) { }
        }
    }
    
    public static float LMV()
	{
		// Full volume, 1, is the default when no activity instance exists.
		float retval = 1;

		if(StartActivity.s_singleton != null)
		{
			retval = StartActivity.s_singleton.loadMusicVolume();
		}
		return retval;
	}
	
	public static float LEV()
	{
		float retval = 1;

		if(StartActivity.s_singleton != null)
		{
			retval = StartActivity.s_singleton.loadEffectsVolume();
		}
		return retval;
	}
	
	public static void SMV(float aSetting)
	{
		if(StartActivity.s_singleton != null)
		{
			StartActivity.s_singleton.saveMusicVolume(aSetting);
		}
	}
	
	public static void SEV(float aSetting)
	{
		if(StartActivity.s_singleton != null)
		{
			StartActivity.s_singleton.saveEffectsVolume(aSetting);
		}
	}
	
	public static void BUY(int aType, int aNum)
	{
	    Message msg = Message.obtain();
        // aType becomes the message code, so it shares one code space with 10 from OUT and 25 from
        // UpDateTili; aNum travels in arg1.
        msg.what = aType;
        msg.arg1 = aNum;
        StartActivity.myHandler.sendMessage(msg);
	}
	
	public static void SPROP(int name)
	{
	}
	
	public static void UpDateTili(int aTili, int aTime)
	{
	    Message msg = Message.obtain();
        msg.what = 25;
        msg.arg1 = aTili;
        msg.arg2 = aTime;
        StartActivity.myHandler.sendMessage(msg);
	}
	
	public static void SAVE(int a1,int a2,int a3,int a4,int a5,int a6,int a7,int a8,int a9,int a10,int a11,int a12,int a13)
	{
	}
}
