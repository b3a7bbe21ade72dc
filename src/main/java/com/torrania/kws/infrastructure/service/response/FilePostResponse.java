/*
 * After a file upload succeeds, sets the returned file model's dirty flag to 0 and stores the
 * model in the local file table.
 */
package com.torrania.kws.infrastructure.service.response;

import android.content.Context;

import com.torrania.kws.domain.model.FileModel;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.restafari.network.processor.ResponseProcessor;
import com.torrania.restafari.network.rest.request.RequestConfiguration;

public class FilePostResponse extends ResponseProcessor<FileModel> {

    @Override
    public void handleResponse(Context context, RequestConfiguration requestConfiguration, FileModel fileModel) {

        fileModel.setDirty(0);
        new FileTable().save(fileModel);
    }
}
