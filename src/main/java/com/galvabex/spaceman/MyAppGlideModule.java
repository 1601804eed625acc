package com.galvabex.spaceman;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty module that lets Glide generate the app's request API.
 */
public final class MyAppGlideModule extends AppGlideModule {}
