package com.zallalin.ChimpactHD_wf.qq;

import android.content.Context;

class StartViewGLES2 extends StartViewGLES1 {
    public StartViewGLES2(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }
}
