package com.galvabex.spaceman;

import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Entry point to the app's typed request API; Glide.with returns GlideRequests because
 * GeneratedAppGlideModuleImpl's factory builds them.
 */
public final class GlideApp
{
    private GlideApp()
    {
    }

    @NonNull
    public static GlideRequests with(@NonNull View view)
    {
        return (GlideRequests) Glide.with(view);
    }
}
