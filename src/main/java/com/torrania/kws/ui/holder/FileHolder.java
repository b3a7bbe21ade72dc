/*
 * Recycler row holder for one file image. Binding starts an asynchronous load that shows a
 * progress bar until the image is set or the load fails. It also wires taps on the image and on
 * the erase icon to the listener given at construction. For lists that are not editable, the erase
 * icon is hidden once, when the holder is made.
 */
package com.torrania.kws.ui.holder;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.FileModel;
import com.torrania.kws.infrastructure.service.ImageService;
import com.torrania.kws.infrastructure.service.listener.ControllerImageInfoListener;
import com.torrania.kws.ui.listener.FileActionListener;
import com.torrania.kws.ui.widget.DraweeViewForcedHeight;
import com.facebook.imagepipeline.image.ImageInfo;

public class FileHolder extends RecyclerView.ViewHolder {
    private static final String TAG = FileHolder.class.getCanonicalName();

    private ProgressBar progressBar;
    private ImageView eraseView;
    private DraweeViewForcedHeight imageView;

    private FileActionListener fileActionListener;

    public FileHolder(View itemView, final FileActionListener fileActionListener, boolean editable) {
        super(itemView);

        imageView = itemView.findViewById(R.id.albumPhoto_photo);
        progressBar = itemView.findViewById(R.id.albumPhoto_progressBar);
        eraseView = itemView.findViewById(R.id.albumPhoto_erase);

        this.fileActionListener = fileActionListener;

        // Visibility is set per holder rather than per bind, so a holder keeps this editable
        // choice for its whole life.
        if (!editable) {
            eraseView.setVisibility(View.GONE);
        }
    }

    public void setData(Context context, final FileModel model) {
        // The progress bar is shown on every bind because an earlier load on a recycled holder may
        // have hidden it.
        progressBar.setVisibility(View.VISIBLE);

        // Both the full and the thumbnail URIs go to the loader, and both callbacks below hide the
        // progress bar again.
        ImageService.newInstance().loadImage(model.getImageUri(), model.getThumbnailImageUri(), imageView, new ControllerImageInfoListener() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                // A failure is only logged at verbose level, and the bar is hidden so it does not
                // spin forever.
                Log.v(TAG, throwable.toString());
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

        // Click listeners are replaced on each bind so that taps act on the current model, not on
        // a model from an earlier row.
        eraseView.setOnClickListener(v -> fileActionListener.onFileErase(model));

        imageView.setOnClickListener(v -> fileActionListener.onFileOpen(model));
    }
}
