package com.android.support.mvp;

/**
 * What a presenter shows its state on.
 */
public interface IView {
}
