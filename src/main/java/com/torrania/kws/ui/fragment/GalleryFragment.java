/*
 * Shows a two-column grid of image files loaded from the file table through a cursor loader.
 * newInstance stores an optional treatment UUID in the arguments; onViewCreated reads it back,
 * sets up an empty adapter and starts loader 1, whose query depends on whether that UUID is empty.
 * Each finished load turns the cursor into FileModel rows and swaps in a new adapter, and the last
 * cursor is kept so it can be closed later.
 */
package com.torrania.kws.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.FileModel;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.ui.activity.ImageViewActivity;
import com.torrania.kws.ui.adapter.FileAdapter;
import com.torrania.kws.ui.listener.FileActionListener;

public class GalleryFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, FileActionListener {
    private static final String TREATMENT_ID = "treatmentId";
    FileAdapter fileAdapter;
    @BindView(R.id.photo_recycler)
    RecyclerView gallery;
    protected String treatmentUUID;
    private Cursor cursor;

    public static GalleryFragment newInstance(final String treatmentUUID) {
        Bundle bundle = new Bundle();
        GalleryFragment galleryFragment = new GalleryFragment();
        // A null UUID is left out of the arguments, so the fragment later reads null and loads
        // through the temporal dirty loader.
        if (treatmentUUID != null)
            bundle.putString(TREATMENT_ID, treatmentUUID);

        galleryFragment.setArguments(bundle);
        return galleryFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        ButterKnife.bind(this, view);

        if (getArguments() != null)
            treatmentUUID = getArguments().getString(TREATMENT_ID);

        gallery.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Until the first load finishes, the grid gets an adapter with no items.
        fileAdapter = new FileAdapter(getActivity(), R.layout.item_photo, GalleryFragment.this, null, false);

        gallery.setAdapter(fileAdapter);

        // Loader id 1 is the only loader here; initLoader reuses an existing loader with that id
        // instead of creating a new one.
        getLoaderManager().initLoader(1, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(final int id, @Nullable final Bundle args) {
        // A null or empty UUID picks FileTable's temporal dirty loader; otherwise the images of
        // that treatment are queried.
        return TextUtils.isEmpty(treatmentUUID) ?
                new FileTable().getTemporalDirtyLoaderSupport()
                : new FileTable().getTreatmentImages(treatmentUUID);
    }

    @Override
    public void onLoadFinished(@NonNull final Loader<Cursor> loader, final Cursor data) {

        // Kept so closeCursor can close it later; the loop below moves this cursor's position.
        cursor = data;

        // A null cursor yields an empty array; with 4 rows the loop fills items[0] to items[3],
        // one FileModel per row in cursor order.
        FileModel[] items = new FileModel[data != null ? data.getCount() : 0];

        if (null != data && data.moveToFirst()) {
            for (int i = 0; i < data.getCount(); i++) {
                items[i] = new FileModel();
                items[i].fromCursor(data);
                data.moveToNext();
            }
        }

        // A fresh adapter replaces the previous one on every load rather than updating it in
        // place.
        fileAdapter = new FileAdapter(getActivity(), R.layout.item_photo, GalleryFragment.this, items, false);
        gallery.setAdapter(fileAdapter);

    }

    @Override
    public void onLoaderReset(@NonNull final Loader<Cursor> loader) {

    }

    @Override
    public void onFileOpen(final FileModel fileModel) {
        ImageViewActivity.newInstance(getActivity(), fileModel.getImageUri());
    }

    @Override
    public void onFileErase(final FileModel fileModel) {

    }

    public void closeCursor() {
        if (null != cursor && !cursor.isClosed())
            cursor.close();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The last delivered cursor is closed when the fragment leaves its activity, but not on a
        // configuration change, where the retained loader delivers it again.
        if (!getActivity().isChangingConfigurations()) {
            closeCursor();
        }
    }
}
