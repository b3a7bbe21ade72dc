/*
 * Groups TreatmentFieldTempModel entries by pass number, and each pass is a map keyed by a long.
 * Callers reach the inner maps directly through the public field or getPasses and change them in
 * place.
 */
package com.torrania.kws.domain.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TreatmentPassesModel implements Serializable {
    public HashMap<Integer, HashMap<Long, TreatmentFieldTempModel>> passes = new HashMap<>();

    public TreatmentPassesModel() {
    }

    /**
     * Counts the pass numbers present, not the highest pass number.
     */
    public int getCount() {
        return passes.size();
    }

    public HashMap<Long, TreatmentFieldTempModel> getPass(int pass) {
        return passes.get(pass);
    }

    public HashMap<Integer, HashMap<Long, TreatmentFieldTempModel>> getPasses() {
        return passes;
    }

    /**
     * Creates and stores an empty map for a missing pass, so the result is not null.
     */
    public HashMap<Long, TreatmentFieldTempModel> getSafePass(int pass) {
        HashMap<Long, TreatmentFieldTempModel> pm = getPass(pass);

        if (pm == null) {
            passes.put(pass, new HashMap<Long, TreatmentFieldTempModel>());
        }

        return getPass(pass);
    }

    /**
     * Rebuilds the outer map with the same pass numbers and fresh inner maps, but the
     * TreatmentFieldTempModel objects are the same instances. The reset to -1 therefore changes
     * those objects in place, and any other holder sees it too. For example, a pass holding 4.0
     * under ttfId 1 and 2.5 under ttfId 7 ends with 4.0 and -1.
     */
    public void cleanPassesKeepFirst()
    {
        HashMap<Integer, HashMap<Long, TreatmentFieldTempModel>> newPasses =  new HashMap<>();

        for (Map.Entry<Integer, HashMap<Long, TreatmentFieldTempModel>> pass : passes.entrySet())
        {
            int passNum = pass.getKey();

            HashMap<Long, TreatmentFieldTempModel> pm = newPasses.get(passNum);

            if (pm == null) {
                newPasses.put(passNum, new HashMap<Long, TreatmentFieldTempModel>());
                pm = newPasses.get(passNum);
            }

            for (Map.Entry<Long, TreatmentFieldTempModel> fields :  pass.getValue().entrySet())
            {
                TreatmentFieldTempModel treatmentFieldTempModel = fields.getValue();
                // Field type 1 keeps its value, every other field is reset
                if (treatmentFieldTempModel.getTtfId() == 1L)
                {
                    pm.put(fields.getKey(), fields.getValue());
                }
                else
                {
                    fields.getValue().setValue(-1);
                    pm.put(fields.getKey(), fields.getValue());
                }
            }

            newPasses.put(pass.getKey(), pm);
        }

        // After the swap, maps that getPass or getPasses returned earlier are no longer part of
        // this model.
        passes = newPasses;
    }
}
