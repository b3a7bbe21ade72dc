/*
 * Stand-in for BigImageViewer's Fresco loader (com.github.piasy:FrescoImageLoader), which no
 * registry here serves. Written for this project from its callers (App); it has only what they use.
 * BigImageViewer asks it for an image file; Fresco's image pipeline does the download and caching.
 */
package com.github.piasy.biv.loader.fresco;

import android.content.Context;
import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.metadata.ImageInfoExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FrescoImageLoader implements ImageLoader {

    protected final File cacheDir;
    protected final Map<Integer, DataSource<?>> requests = new HashMap<>();

    private FrescoImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "big_image_viewer");
    }

    public static FrescoImageLoader with(Context context) {
        return new FrescoImageLoader(context.getApplicationContext());
    }

    /**
     * A local file is handed back as it is; anything else is looked up in Fresco's disk cache and,
     * when missing, fetched through the pipeline and written to a file of this loader's cache
     * folder. Callbacks come from the pipeline's threads (BigImageView moves them to its own).
     */
    @Override
    public void loadImage(final int requestId, final Uri uri, final Callback callback) {
        if (UriUtil.isLocalFileUri(uri)) {
            File file = new File(uri.getPath());
            if (file.exists()) {
                callback.onCacheHit(ImageInfoExtractor.getImageType(file), file);
                callback.onSuccess(file);
            } else {
                callback.onFail(new IOException("No such file: " + file));
            }
            return;
        }

        ImagePipeline pipeline = Fresco.getImagePipeline();
        ImageRequest request = ImageRequest.fromUri(uri);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache()
                .getResource(pipeline.getCacheKeyFactory().getEncodedCacheKey(request, null));
        if (resource instanceof FileBinaryResource) {
            File file = ((FileBinaryResource) resource).getFile();
            callback.onCacheHit(ImageInfoExtractor.getImageType(file), file);
            callback.onSuccess(file);
            return;
        }

        final File file = new File(cacheDir, Integer.toHexString(uri.toString().hashCode()));
        DataSource<CloseableReference<PooledByteBuffer>> source = pipeline.fetchEncodedImage(request, null);
        cancel(requestId);
        synchronized (requests) {
            requests.put(requestId, source);
        }
        callback.onStart();
        source.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                if (!dataSource.isFinished()) {
                    return;
                }
                forget(requestId, dataSource);
                CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
                if (ref == null) {
                    callback.onFinish();
                    callback.onFail(new IOException("No image data for " + uri));
                    return;
                }
                try {
                    writeFile(new PooledByteBufferInputStream(ref.get()), file);
                } catch (IOException e) {
                    callback.onFinish();
                    callback.onFail(e);
                    return;
                } finally {
                    CloseableReference.closeSafely(ref);
                }
                callback.onProgress(100);
                callback.onCacheMiss(ImageInfoExtractor.getImageType(file), file);
                callback.onFinish();
                callback.onSuccess(file);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                forget(requestId, dataSource);
                Throwable cause = dataSource.getFailureCause();
                callback.onFinish();
                callback.onFail(cause instanceof Exception ? (Exception) cause : new IOException(cause));
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                callback.onProgress((int) (dataSource.getProgress() * 100));
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    public void prefetch(Uri uri) {
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), null);
    }

    @Override
    public void cancel(int requestId) {
        DataSource<?> source;
        synchronized (requests) {
            source = requests.remove(requestId);
        }
        if (source != null) {
            source.close();
        }
    }

    @Override
    public void cancelAll() {
        ArrayList<DataSource<?>> sources;
        synchronized (requests) {
            sources = new ArrayList<>(requests.values());
            requests.clear();
        }
        for (DataSource<?> source : sources) {
            source.close();
        }
    }

    protected void forget(int requestId, DataSource<?> source) {
        synchronized (requests) {
            if (requests.get(requestId) == source) {
                requests.remove(requestId);
            }
        }
    }

    protected static void writeFile(InputStream in, File file) throws IOException {
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
