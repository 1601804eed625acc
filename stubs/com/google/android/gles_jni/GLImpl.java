// Stand-in for android-all's com.google.android.gles_jni.GLImpl (all native, with a native static
// initializer). Only EGLContextImpl.getGL() constructs it; our EGLImpl hands out contexts whose getGL()
// returns GpuStandIn.gl10() instead, so this class only has to load without touching native code.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
    public GLImpl() {
    }
}
