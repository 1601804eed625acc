package com.galvabex.spaceman;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type; GlideRequests stores its options as this class.
 */
public final class GlideOptions extends RequestOptions
{
}
