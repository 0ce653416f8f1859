package com.cylezo.mygpslocation;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ShareActionProvider;

/**
 * Share provider whose onCreateActionView returns null, so it supplies no action view.
 */
class EmptyActionView extends ShareActionProvider {
    EmptyActionView(Context context) {
        super(context);
    }

    // no action view is created for this provider
    @Override
    public View onCreateActionView() {
        return null;
    }
}
