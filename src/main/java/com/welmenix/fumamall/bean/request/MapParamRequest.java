package com.welmenix.fumamall.bean.request;

import java.util.HashMap;
import java.util.Map;

/**
 * A request sent as form fields (@FieldMap): subclasses put their fields into params in
 * putParams, and params() returns the filled map.
 */
public abstract class MapParamRequest {
    protected Map<String, Object> params = new HashMap<>();

    protected abstract void putParams();

    public Map<String, Object> params() {
        putParams();
        return params;
    }
}
