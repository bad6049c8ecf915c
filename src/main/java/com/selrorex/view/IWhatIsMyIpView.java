package com.selrorex.view;

import com.android.support.mvp.IView;

/**
 * The page that shows the device's public address.
 */
public interface IWhatIsMyIpView extends IView {
}
