package com.galvabex.spaceman;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Request builder of the app's typed request API, with the option calls the app chains.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
{
    GlideRequest(@NonNull Glide glide,
                 @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass,
                 @NonNull Context context)
    {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> centerCrop()
    {
        // getMutableOptions copies the manager's default options before they are changed.
        this.requestOptions = getMutableOptions().centerCrop();
        return this;
    }
}
