/*
 * Fans each lifecycle event out to a fixed list of BasePresenter objects, so several presenters
 * can be driven as one. The list is filled once in the constructor, and every event, teardown
 * included, goes out in that order, so the first presenter is also the first one stopped and
 * destroyed.
 */
package com.lordeza.android.ui.common;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CompositeLifecycleCallbacks extends BasePresenter {

    private final List<BasePresenter> callbacks = new ArrayList<>();

    public CompositeLifecycleCallbacks(BasePresenter... callbacks) {
        // A null array throws here from Arrays.asList.
        this.callbacks.addAll(Arrays.asList(callbacks));
    }

    @Override
    public void onCreate(Bundle savedState) {
        for (BasePresenter callback : callbacks) {
            callback.onCreate(savedState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (BasePresenter callback : callbacks) {
            callback.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        for (BasePresenter callback : callbacks) {
            callback.onStart();
        }
    }

    @Override
    public void onStop() {
        for (BasePresenter callback : callbacks) {
            callback.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (BasePresenter callback : callbacks) {
            callback.onDestroy();
        }
    }
}
