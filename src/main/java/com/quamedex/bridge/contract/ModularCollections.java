/*
 * Keeps process-wide registries of modulars, one static map per type, each keyed by the modular's
 * random id. addModular files a modular by its getModularType value, and findModularById looks one
 * up within a given type. getModularList returns that type's modulars as a fresh list sorted by
 * name. No method here removes entries.
 */
package com.quamedex.bridge.contract;

import com.quavador.lyra.ailog.AILog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModularCollections {
    private static final String TAG = "ModularCollections";
    public static final String ARG_MODULAR_TYPE = "modular_type";
    public static final String ARG_MODULAR_ID = "modular_id";

    public static final Map<String, AbsModular> MAP_MODULAR_CONTEXT = new HashMap<>();
    public static final Map<String, AbsModular> MAP_MODULAR_BIZ = new HashMap<>();
    public static final Map<String, AbsModular> MAP_MODULAR_PRO = new HashMap<>();

    /**
     * A type other than 1, 2 or 3 is dropped silently. Adding the same instance again just
     * replaces its entry, since the key is its fixed id.
     */
    public static void addModular(AbsModular modular) {
        switch (modular.getModularType()) {
            case AbsModular.MODULAR_CONTEXT:
                MAP_MODULAR_CONTEXT.put(modular.getModularId(), modular);
                break;
            case AbsModular.MODULAR_BIZ:
                MAP_MODULAR_BIZ.put(modular.getModularId(), modular);
                break;
            case AbsModular.MODULAR_PRO:
                MAP_MODULAR_PRO.put(modular.getModularId(), modular);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null for an unknown type or for an id not registered under that type; an id from one
     * type is not found when asked for under another.
     */
    public static AbsModular findModularById(int modularType, String modularId) {
        switch (modularType) {
            case AbsModular.MODULAR_CONTEXT:
                AILog.d(TAG, "findModularById: " + MAP_MODULAR_CONTEXT);
                return MAP_MODULAR_CONTEXT.get(modularId);
            case AbsModular.MODULAR_BIZ:
                AILog.d(TAG, "findModularById: " + MAP_MODULAR_BIZ);
                return MAP_MODULAR_BIZ.get(modularId);
            case AbsModular.MODULAR_PRO:
                AILog.d(TAG, "findModularById: " + MAP_MODULAR_PRO);
                return MAP_MODULAR_PRO.get(modularId);
            default:
                return null;
        }
    }

    public static List<AbsModular> getModularList(int modularType) {
        // Copying the values into a new ArrayList means the sort, and any changes the caller
        // makes, leave the map untouched. An unknown type gets an empty list, not null.
        switch (modularType) {
            case AbsModular.MODULAR_CONTEXT:
                List<AbsModular> modularListContext = new ArrayList<AbsModular>(MAP_MODULAR_CONTEXT.values());
                Collections.sort(modularListContext);
                return modularListContext;
            case AbsModular.MODULAR_BIZ:
                List<AbsModular> modularListBiz = new ArrayList<AbsModular>(MAP_MODULAR_BIZ.values());
                Collections.sort(modularListBiz);
                return modularListBiz;
            case AbsModular.MODULAR_PRO:
                List<AbsModular> modularListPro = new ArrayList<AbsModular>(MAP_MODULAR_PRO.values());
                Collections.sort(modularListPro);
                return modularListPro;
            default:
                return new ArrayList<>();
        }
    }
}
