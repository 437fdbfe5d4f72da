// Stand-in for the Facebook SDK's FacebookCallback: what a sign-in attempt answers.
package com.facebook;

public interface FacebookCallback<T> {

    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
