// Stand-in for the device GPU: an OpenGL ES 2.0 (libGDX GL20) and GL10 that draws nothing, so
// libGDX 1.10.0's Android backend runs under Robolectric on a JVM without a GPU.
package com.galvabex.spaceman.host;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;

public final class GpuStandIn {
    private static final Object SHARED = create();

    private GpuStandIn() {
    }

    public static GL20 gl20() {
        return (GL20) SHARED;
    }

    public static GL10 gl10() {
        return (GL10) SHARED;
    }

    /** A new GL20 + GL10 proxy: hands out increasing ids and locations, compiles and links everything. */
    public static Object create() {
        AtomicInteger nextId = new AtomicInteger();
        return Proxy.newProxyInstance(GpuStandIn.class.getClassLoader(), new Class<?>[]{GL20.class, GL10.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    Class<?> type = method.getReturnType();
                    switch (name) {
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "toString": return "GpuStandIn";
                        // Only GL_VERSION yields a string; vendor, renderer and extensions come
                        // back empty, unlike a real driver.
                        case "glGetString": return (Integer) args[0] == GL20.GL_VERSION ? "OpenGL ES 2.0" : "";
                        case "glGetAttribLocation":
                        case "glGetUniformLocation": return nextId.incrementAndGet();
                        case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
                        case "glGetShaderiv":
                        case "glGetProgramiv": {
                            int pname = (Integer) args[1];
                            // Compile and link status read 1 for any source, where a real GL
                            // driver reports 0 when a shader fails to compile or a program fails
                            // to link.
                            put((IntBuffer) args[2], 0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                            return null;
                        }
                        case "glGetIntegerv":
                            if (args[1] instanceof IntBuffer) {
                                int pname = (Integer) args[0];
                                put((IntBuffer) args[1], 0, pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096
                                        : pname == GL20.GL_MAX_TEXTURE_IMAGE_UNITS ? 16 : 0);
                            }
                            return null;
                        default:
                    }
                    if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                        if (type == int.class) return nextId.incrementAndGet();
                        int n = (Integer) args[0];
                        for (int i = 0; i < n; i++) {
                            if (args[1] instanceof IntBuffer) put((IntBuffer) args[1], i, nextId.incrementAndGet());
                            else ((int[]) args[1])[(Integer) args[2] + i] = nextId.incrementAndGet();
                        }
                        return null;
                    }
                    if (type == int.class) return 0;
                    if (type == boolean.class) return false;
                    if (type == float.class) return 0f;
                    if (type == long.class) return 0L;
                    if (type == String.class) return "";
                    return null;
                });
    }

    private static void put(IntBuffer buffer, int index, int value) {
        buffer.put(buffer.position() + index, value);
    }
}
