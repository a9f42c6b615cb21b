/*
 * Turns touch input on the GL surface into native calls keyed by pointer id. A finger going down
 * calls TS, each move reports every pointer through TM, and a finger lifting or a cancelled
 * gesture calls TE. Events go to native code on the UI thread as they arrive, without being queued
 * to the GL thread.
 */
package com.zallalin.ChimpactHD_wf.qq;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class StartViewGLES1 extends GLSurfaceView {
    public StartViewGLES1(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        float pointX,pointY;
        int pointId,pointIndex,pointCount;

        int eventAction = event.getAction();

          // Masking drops the pointer index bits, so events for extra fingers match the POINTER
          // cases.
          switch (eventAction & MotionEvent.ACTION_MASK) {
		    case MotionEvent.ACTION_DOWN:
		        {
		        	pointIndex = 0;
		            pointX = event.getX(pointIndex);
		            pointY = event.getY(pointIndex);
		            pointId = event.getPointerId(pointIndex);
		            Native.TS(pointId, pointX, pointY);
		            break;
		        }
		    case MotionEvent.ACTION_UP:
	            {
		        	pointIndex = 0;
		        	
		        	pointX = event.getX(pointIndex);
		            pointY = event.getY(pointIndex);
		            pointId = event.getPointerId(pointIndex);
		            Native.TE(pointId, pointX, pointY);

		            break;
	            }
		    case MotionEvent.ACTION_POINTER_DOWN:
	            {
	            	// The high byte holds the index of the finger that changed: a second finger
	            	// down gives action 0x0105, and 0x0105 >> 8 is 1.
	            	pointIndex = eventAction >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	            	
	            	pointX = event.getX(pointIndex);
	                pointY = event.getY(pointIndex);
	                // Unlike the index, the id stays fixed for a finger while others lift, so
	                // native code can match that finger's start, moves and end.
	                pointId = event.getPointerId(pointIndex);
	                Native.TS(pointId, pointX, pointY);
	                
	                break;
	            }
		    case MotionEvent.ACTION_POINTER_UP:
	            {
		        	pointIndex = eventAction >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		        	
		        	pointX = event.getX(pointIndex);
		            pointY = event.getY(pointIndex);
		            pointId = event.getPointerId(pointIndex);
	                Native.TE(pointId, pointX, pointY);

	                break;
	            }
	       case MotionEvent.ACTION_MOVE:
	            {
	            	pointCount = event.getPointerCount();
	                for (pointIndex = 0; pointIndex < pointCount; pointIndex++) {
	                	pointX = event.getX(pointIndex);
	                    pointY = event.getY(pointIndex);
	                    pointId = event.getPointerId(pointIndex);
	                    Native.TM(pointId, pointX, pointY);
	                }
	                break;
	            }
	       case MotionEvent.ACTION_CANCEL:
	            {
	                // Cancel ends every pointer still down, so the engine keeps no stale touch.
	                for (pointIndex = 0; pointIndex < event.getPointerCount(); pointIndex++) {
	                    Native.TE(event.getPointerId(pointIndex), event.getX(pointIndex), event.getY(pointIndex));
	                }
	                break;
	            }
	    }
	        return true;
    }
}
