/*
 * Keeps an arbitrary object in data across activity recreation by holding it in a UI-less fragment
 * registered under a fixed tag and retained through setRetainInstance. obtain returns the
 * registered fragment, or adds and commits a new one.
 */
package com.weldedex.camera.photoalbum.data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public final class RetainFragment extends Fragment {
	private static final String TAG = "RetainFragment";

	public Object data;

	public static RetainFragment obtain(FragmentManager fm) {
		// find the retained fragment on activity restarts
		RetainFragment fragment = (RetainFragment) fm.findFragmentByTag(TAG);
		// create the fragment the first time
		if (fragment == null) {
			fragment = new RetainFragment();
			fm.beginTransaction().add(fragment, TAG).commit();

		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRetainInstance(true);
	}
}
