/*
 * Abstract Refreshable base fragment whose refreshing flag starts false.
 */
package com.mj.android.fragment;

import unnamed.Refreshable;

public abstract class BaseRefreshFragment extends BaseFragment implements Refreshable {

    private boolean refreshing = false;

}
