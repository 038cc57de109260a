package com.netease.vshow.android.laixiu.certification;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.netease.vshow.android.laixiu.callback.ListenerRegistrar;

/**
 * Custom fragment to respond to activity host's events.
 * Fragment which needs to respond to activity's events
 * should extend this class
 * 
 */
public abstract class BackHandledFragment extends Fragment {

	/**
	 * Return true when the fragment has consumed the back press, and false to let the host handle
	 * it.
	 */
	public abstract boolean handleBackPressed();  //override this method in the fragment class

	/**
	 * Return true when the fragment has consumed the touch event. Every subclass here returns
	 * false.
	 */
	public abstract boolean handleTouchEvent(MotionEvent event);  //override this method in the fragment class

	protected ListenerRegistrar backHandler;

    /**
     * Fails fast when the host activity does not implement ListenerRegistrar, because onStart
     * casts it and registers this fragment with it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!(getActivity() instanceof ListenerRegistrar)) {
            throw new ClassCastException("装载Activity must implement BackHandledInterface");
        }

        this.backHandler = (ListenerRegistrar) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers again on every start, so the fragment that became visible most recently
        // receives the host's back and touch callbacks.
        this.backHandler.setCallback(this);
    }
}
