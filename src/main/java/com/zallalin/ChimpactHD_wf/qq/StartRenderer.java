/*
 * Drives the native engine from the GL thread: init on surface creation, resize on every size
 * change, and one logic update per frame, killing the whole process when that update reports 0.
 */
package com.zallalin.ChimpactHD_wf.qq;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class StartRenderer implements GLSurfaceView.Renderer {
    StartRenderer() {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Native.MI();//进入native中初始化
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Native.RS(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        int aStatus = Native.ML();//进入Native中进行主要逻辑更新，返回0时结束进程
        if(aStatus == 0)
        {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
