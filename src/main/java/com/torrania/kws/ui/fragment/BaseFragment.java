/*
 * Base fragment that restores its @State fields on creation and writes them into the saved bundle,
 * through Evernote's StateSaver.
 */
package com.torrania.kws.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evernote.android.state.StateSaver;

/**
 * Base of the fragments: restores and saves the @State fields.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the framework's own restore, so subclasses see their @State fields filled by
        // the time their onCreate code after super runs.
        StateSaver.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }
}
