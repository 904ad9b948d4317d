package com.zennorel.core.glide.support;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Entry point for Glide requests of type {@link GlideRequest} (written by hand in place of the
 * annotation processor's output).
 */
public final class GlideApp {
    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        // Glide.get gives the process-wide Glide; Glide.with ties requests to the given host's
        // lifecycle.
        return new GlideRequests(Glide.get(context), Glide.with(context), context);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return new GlideRequests(Glide.get(activity), Glide.with(activity), activity);
    }

    public static GlideRequests with(Fragment fragment) {
        // requireContext throws when the fragment is not attached, so call this only while it is.
        return new GlideRequests(Glide.get(fragment.requireContext()), Glide.with(fragment), fragment.requireContext());
    }

    public static GlideRequests with(View view) {
        return new GlideRequests(Glide.get(view.getContext()), Glide.with(view), view.getContext());
    }
}
