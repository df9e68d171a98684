/*
 * Shared base for the app's fragments. A subclass fills the view field, and both onCreateView and
 * getView return it, so getView works even before the framework has attached the view. By default,
 * animated moves and back are both allowed. getActivityApp casts the host to the app's
 * BaseActivity.
 */
package com.seldarex.facebooksecurity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seldarex.facebooksecurity.activity.BaseActivity;
import com.seldarex.facebooksecurity.global.ToolbarBack;

/**
 * Base of every screen fragment. A subclass builds its view once into view; onCreateView and
 * getView hand that view on, so it can be looked up while onCreateView still runs.
 */
public class BaseFragment extends Fragment
{
    /**
     * Set by the subclass and returned as the fragment's UI. Both overrides depend on it.
     */
    protected View view;
    protected LayoutInflater inflater;
    protected Toolbar toolbar;
    protected ToolbarBack.CallbackToolbarBack callbackBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Returns null when a subclass never set view, and the fragment then has no UI.
        return view;
    }

    @Override
    public View getView()
    {
        return view;
    }

    public ToolbarBack.CallbackToolbarBack getCallbackBack()
    {
        return callbackBack;
    }

    public boolean isAnimMove()
    {
        return true;
    }

    /**
     * A fragment that returns false is not popped by back.
     */
    public boolean isBackButton()
    {
        return true;
    }

    public Toolbar getToolbar()
    {
        return toolbar;
    }

    public void setToolbar(Toolbar toolbar)
    {
        this.toolbar = toolbar;
    }

    public BaseActivity getActivityApp()
    {
        // Throws ClassCastException if the host does not extend the app's BaseActivity. Returns
        // null while the fragment is detached.
        return (BaseActivity) getActivity();
    }
}
