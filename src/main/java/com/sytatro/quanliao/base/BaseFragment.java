package com.sytatro.quanliao.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base tab page: onCreateView inflates the page (getLayout), then builds it (processLogic) and wires it (setListener).
 */
public abstract class BaseFragment extends Fragment {
    /** The screen the page is attached to (set on attach). */
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayout(inflater);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        processLogic();
        setListener();
    }

    public abstract View getLayout(LayoutInflater inflater);

    protected abstract void processLogic();

    protected void setListener() {
    }
}
