package com.veldalio.wall.service;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The JVM has no EGL, so libGDX's OpenGL ES 2.0 check fails; this answers yes, so that the libGDX
 * screens and wallpapers build their GL view (whose thread never gets a surface, so nothing draws).
 * Use with instrumentedPackages = "com.badlogic.gdx.backends.android".
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
