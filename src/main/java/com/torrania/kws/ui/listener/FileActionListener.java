package com.torrania.kws.ui.listener;

import com.torrania.kws.domain.model.FileModel;

/**
 * Actions on a photo cell of FileHolder.
 */
public interface FileActionListener {

    /**
     * Both callbacks receive the model of the cell that the action came from.
     */
    void onFileOpen(FileModel fileModel);

    void onFileErase(FileModel fileModel);
}
