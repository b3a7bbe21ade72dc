package com.torrania.kws;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * Robolectric picks this up automatically instead of App ("Test" + application class name, same package).
 * SoLoader.init() NPEs under Robolectric (ApplicationInfo.nativeLibraryDir is null); test mode makes
 * Fresco.initialize() skip native SoSource discovery. Fresco's native memory chunks are not there
 * off-device either, so the pipeline is set up again on Java buffers (the host's part).
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        // Put into test mode before super.onCreate(), so any SoLoader or Fresco start-up that App
        // triggers already skips native library lookup.
        SoLoader.setInTestMode();
        super.onCreate();
        // This runs after super.onCreate(), so this Java-buffer pipeline config is the one left in
        // place.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());
    }
}
