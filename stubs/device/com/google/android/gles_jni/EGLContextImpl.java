// Device stand-in: the phone's EGL context (android's com.google.android.gles_jni.EGLContextImpl).
// It has no GL of its own; the game draws through the GLES20 shadow.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    // EGL10 makes its EGL_NO_CONTEXT with this
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
