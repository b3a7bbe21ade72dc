/*
 * Reads and clears file rows by their file_dirty flag, with value 1 and value 2 selecting separate
 * sets. The value-2 set is offered as a list, a framework loader, an androidx loader, a count and
 * a bulk delete.
 */
package com.torrania.kws.domain.table;

import android.content.CursorLoader;

import com.torrania.kws.domain.model.FileModel;
import com.torrania.restafari.database.DatabaseTableModel;

import java.util.List;

public class FileTable extends DatabaseTableModel<FileModel> {

    public FileTable() {
        super(FileModel.class);
    }

    public List<FileModel> getDirty() {
        return getAllToModelList( "file_dirty = 1", null ,null );
    }

    public List<FileModel> getTemporalDirty() {
        return getAllToModelList( "file_dirty = 2", null ,null );
    }

    public CursorLoader getTemporalDirtyLoader() {
        return getAllLoader( "file_dirty = 2", null ,null );
    }

    public androidx.loader.content.CursorLoader getTemporalDirtyLoaderSupport() {
        return getAllSupportLoader( "file_dirty = 2", null ,null );
    }

    public androidx.loader.content.CursorLoader getTreatmentImages(String treatmentUUID) {
        // The extra join argument brings in TreatmentFileModel so trf_tr_uuid can be tested, and
        // files whose file_erased is not 0 are left out; a null uuid is bound as the text "null".
        return getAllSupportLoader( "trf_tr_uuid = ? AND file_erased = 0",
                new String[] {
                        String.valueOf( treatmentUUID )
                },
                null ,
                "INNER JOIN TreatmentFileModel ON trf_file_id = file_id"
        );
    }

    public int eraseTempDirty() {
        return getDatabaseResolver().delete( getContentUri(),"file_dirty = 2" ,null );
    }

    public int getTemporalDirtyCount() {
        return getCount( "file_dirty = 2", null ,null, null );
    }

}
