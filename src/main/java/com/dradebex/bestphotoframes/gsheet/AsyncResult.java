/*
 * Callback that receives a parsed JSON object once a download completes.
 */
package com.dradebex.bestphotoframes.gsheet;

import org.json.JSONObject;

public interface AsyncResult {
    void onResult(JSONObject object);
}
